package com.miribex.styleinstamirror.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The editor's root layout; the sticker bar is added to it at the bottom.
 */
public class ConstRelativeLayout extends RelativeLayout {

    public ConstRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
