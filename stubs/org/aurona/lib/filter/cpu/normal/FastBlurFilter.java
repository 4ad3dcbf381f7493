package org.aurona.lib.filter.cpu.normal;

import android.graphics.Bitmap;

/**
 * Stand-in for the maker's CPU blur (org.aurona library, not available): a box blur of the given
 * radius, a horizontal pass then a vertical one.
 */
public class FastBlurFilter {

	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		boxPass(pix, h, w, w, 1, radius);
		boxPass(pix, w, 1, h, w, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Averages each pixel of every line over the 2 * radius + 1 pixels around it, edges repeated. */
	private static void boxPass(int[] pix, int lines, int lineStep, int len, int step, int radius) {
		int[] out = new int[len];
		int n = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int[] sum = new int[4];
			for (int k = -radius; k <= radius; k++) {
				add(sum, pix[base + clamp(k, len) * step], 1);
			}
			for (int i = 0; i < len; i++) {
				out[i] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | (sum[3] / n);
				add(sum, pix[base + clamp(i - radius, len) * step], -1);
				add(sum, pix[base + clamp(i + radius + 1, len) * step], 1);
			}
			for (int i = 0; i < len; i++) {
				pix[base + i * step] = out[i];
			}
		}
	}

	private static void add(int[] sum, int color, int sign) {
		sum[0] += sign * (color >>> 24);
		sum[1] += sign * ((color >> 16) & 0xff);
		sum[2] += sign * ((color >> 8) & 0xff);
		sum[3] += sign * (color & 0xff);
	}

	private static int clamp(int i, int len) {
		return Math.max(0, Math.min(len - 1, i));
	}
}
