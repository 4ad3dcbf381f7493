package org.aurona.lib.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the maker's sharing helpers (org.aurona library, not available): writes a picture
 * into a folder of the public Pictures directory.
 */
public class ShareOtherApp {

	public static boolean saveToCameraRoll(Context context, String folder, String filename, Bitmap bitmap) {
		return saveToCameraRoll(context, folder, filename, bitmap, Bitmap.CompressFormat.JPEG);
	}

	/** Whether the picture was written. */
	public static boolean saveToCameraRoll(Context context, String folder, String filename, Bitmap bitmap,
			Bitmap.CompressFormat format) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
		dir.mkdirs();
		try {
			OutputStream out = new FileOutputStream(new File(dir, filename));
			try {
				return bitmap.compress(format, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
