/*
 * Turns the children of a LinearLayout into a set of tabs where only one is selected. The
 * constructor wires each child's click to select with its index. select marks that child selected,
 * clears the rest and tells the listener.
 */
package com.ralnono.gkdnavi.adapter;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Makes the child views of a container a row of tabs of which one is selected at a time.
 */
public class SingleChoiceAdapter {
    private final LinearLayout container;
    private OnItemClickListener listener;

    public SingleChoiceAdapter(LinearLayout container) {
        this.container = container;
        // Only children already present are wired; children added later get no click handler from
        // here.
        for (int i = 0; i < container.getChildCount(); i++) {
            final int position = i;
            container.getChildAt(i).setOnClickListener(v -> select(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Selects the child at position, unselects the others and tells the listener. */
    public void select(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            // Also called when the child was already selected or when select is called from code.
            // An index outside the children clears every tab and passes a null view.
            listener.onItemClick(position, container.getChildAt(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Integer position, View view);
    }
}
