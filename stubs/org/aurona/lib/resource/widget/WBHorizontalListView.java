package org.aurona.lib.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Stand-in for the maker's horizontal list (org.aurona library, not available): Android's
 * horizontal adapter view, with item clicks. Its items take Gallery.LayoutParams.
 */
@SuppressWarnings("deprecation")
public class WBHorizontalListView extends Gallery {

	public WBHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
