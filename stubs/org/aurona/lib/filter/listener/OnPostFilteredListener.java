package org.aurona.lib.filter.listener;

import android.graphics.Bitmap;

/** Stand-in for the maker's filter callback (org.aurona library, not available). */
public interface OnPostFilteredListener {
	/** Called on the main thread with the filtered bitmap. */
	void postFiltered(Bitmap bitmap);
}
