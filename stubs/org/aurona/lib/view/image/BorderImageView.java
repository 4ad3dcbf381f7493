package org.aurona.lib.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the maker's bordered image view (org.aurona library, not available): an ImageView. */
public class BorderImageView extends ImageView {

	public BorderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
