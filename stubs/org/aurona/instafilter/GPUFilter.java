package org.aurona.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import org.aurona.lib.filter.listener.OnPostFilteredListener;

/**
 * Stand-in for the maker's GPU filter library (org.aurona library, not available). There is no GPU
 * here: the filter's colour matrix is applied on the CPU, off the main thread.
 */
public class GPUFilter {

	/** Filters into a new bitmap and hands it to the listener on the main thread. */
	public static void asyncFilterForType(Context context, final Bitmap src, final GPUFilterType type,
			final OnPostFilteredListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
				Paint paint = new Paint();
				paint.setColorFilter(new ColorMatrixColorFilter(type.getColorMatrix()));
				new Canvas(result).drawBitmap(src, 0, 0, paint);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.postFiltered(result);
					}
				});
			}
		}).start();
	}
}
