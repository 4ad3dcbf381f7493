package org.aurona.lib.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** Stand-in for the maker's bitmap cropping (org.aurona library, not available). */
public class BitmapCrop {

	/** A new width x height bitmap of the source, scaled to cover it and cropped to its centre. */
	public static Bitmap cropCenterScaleBitmap(Bitmap src, int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((width - src.getWidth() * scale) / 2, (height - src.getHeight() * scale) / 2);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		new Canvas(result).drawBitmap(src, matrix, paint);
		return result;
	}
}
