package org.aurona.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the maker's image resource (org.aurona library, not available): a WBRes with an
 * image read the same way as its icon.
 */
public class WBImageRes extends WBRes {
	public enum FitType {
		TITLE, SCALE
	}

	public interface OnResImageLoadListener {
		void onImageLoadFinish(Bitmap bitmap);

		void onImageLoadFaile();
	}

	private String imageFileName;
	private LocationType imageType;
	private FitType scaleType;

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public LocationType getImageType() {
		return imageType;
	}

	public void setImageType(LocationType imageType) {
		this.imageType = imageType;
	}

	public void setScaleType(FitType scaleType) {
		this.scaleType = scaleType;
	}

	public void getImageBitmap(Context context, OnResImageLoadListener listener) {
		Bitmap bitmap = decode(context, imageType, imageFileName);
		if (bitmap != null) {
			listener.onImageLoadFinish(bitmap);
		} else {
			listener.onImageLoadFaile();
		}
	}
}
