package org.aurona.lib.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the maker's picture loader (org.aurona library, not available): decodes the
 * picture behind a Uri off the main thread, no larger than maxSize on its longer side.
 */
public class AsyncBitmapCropExecute {

	public static void asyncBitmapCrop(final Context context, final Uri uri, final int maxSize,
			final OnBitmapCropListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(context.getContentResolver(), uri, maxSize);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onBitmapCropFinish(bitmap);
					}
				});
			}
		}).start();
	}

	private static Bitmap decode(ContentResolver resolver, Uri uri, int maxSize) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decodeStream(resolver, uri, options);
			int longer = Math.max(options.outWidth, options.outHeight);
			if (longer <= 0) {
				return null;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			while (longer / (options.inSampleSize * 2) >= maxSize) {
				options.inSampleSize *= 2;
			}
			Bitmap bitmap = decodeStream(resolver, uri, options);
			if (bitmap == null) {
				return null;
			}
			longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (longer <= maxSize) {
				return bitmap;
			}
			float scale = maxSize / (float) longer;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			return scaled;
		} catch (Exception e) {
			return null;
		}
	}

	private static Bitmap decodeStream(ContentResolver resolver, Uri uri, BitmapFactory.Options options)
			throws IOException {
		InputStream in = resolver.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
