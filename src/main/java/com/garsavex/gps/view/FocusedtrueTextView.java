/*
 * A TextView that always reports itself as unfocused, because isFocused is overridden to return
 * false.
 */
package com.garsavex.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滑动不获取焦点控件
 */
public class FocusedtrueTextView extends TextView {

    public FocusedtrueTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    @Override

    public boolean isFocused(){

        return false;

    }

}
