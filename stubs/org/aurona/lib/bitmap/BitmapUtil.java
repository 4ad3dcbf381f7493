package org.aurona.lib.bitmap;

import android.graphics.Bitmap;

/** Stand-in for the maker's bitmap helpers (org.aurona library, not available). */
public class BitmapUtil {

	/** Recycles a bitmap that is not recycled yet, then asks for a collection when gc is true. */
	public static void ourBitmapRecycle(Bitmap bitmap, boolean gc) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (gc) {
			System.gc();
		}
	}
}
