/*
 * Concrete binding for fragment_b_map_select. A static table assigns each view id a slot.
 * mapBindings collects the root into slot 0 and the five views into slots 1 to 5, and the
 * constructor casts and forwards them to the superclass fields. It then clears the root's tag,
 * registers itself on the root and marks itself dirty for a first rebind. No expressions are
 * bound, so executeBindings only resets the dirty flag.
 */
package com.garsavex.gps.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

public class FragmentBMapSelectBindingImpl extends FragmentBMapSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so ids take slots 1 to 5. For example, R.id.sb_radius gets 3, and
        // bindings[3] is cast to SeekBar and becomes sbRadius.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_add, 1);
        sViewsWithIds.put(R.id.iv_sub, 2);
        sViewsWithIds.put(R.id.sb_radius, 3);
        sViewsWithIds.put(R.id.tv_max, 4);
        sViewsWithIds.put(R.id.tv_min, 5);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentBMapSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBMapSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table's slot numbers. A view whose type in the layout differs from
        // the field's type makes the cast throw here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Attaches the binding to the root so it can be retrieved from that view.
        setRootTag(root);
        // Placed after every field is set, so the scheduled rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0 marks a rebind pending until executeBindings sets the flags
                // back to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields (count 0), no change is ever handled and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
