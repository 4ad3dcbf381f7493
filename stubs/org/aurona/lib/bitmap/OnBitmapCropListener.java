package org.aurona.lib.bitmap;

import android.graphics.Bitmap;

/** Stand-in for the maker's crop callback (org.aurona library, not available). */
public interface OnBitmapCropListener {
	/** Called on the main thread with the decoded picture, or null when it can't be read. */
	void onBitmapCropFinish(Bitmap bitmap);
}
