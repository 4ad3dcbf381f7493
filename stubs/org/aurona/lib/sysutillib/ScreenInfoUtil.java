package org.aurona.lib.sysutillib;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for the maker's screen helpers (org.aurona library, not available). */
public class ScreenInfoUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * metrics(context).density + 0.5f);
	}

	public static int screenHeightDp(Context context) {
		DisplayMetrics metrics = metrics(context);
		return (int) (metrics.heightPixels / metrics.density);
	}

	public static int screenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
