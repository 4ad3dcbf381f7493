package org.aurona.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Stand-in for the maker's resource item (org.aurona library, not available): a named item with
 * an icon read from the assets (ASSERT) or from a file (CACHE, ONLINE).
 */
public class WBRes {
	public enum LocationType {
		ASSERT, CACHE, ONLINE
	}

	private String name;
	private Context context;
	private String iconFileName;
	private LocationType iconType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public void setIconType(LocationType iconType) {
		this.iconType = iconType;
	}

	/** The icon, or null when it can't be read. */
	public Bitmap getIconBitmap() {
		return decode(context, iconType, iconFileName);
	}

	protected static Bitmap decode(Context context, LocationType type, String path) {
		if (type != LocationType.ASSERT) {
			return BitmapFactory.decodeFile(path);
		}
		try {
			InputStream in = context.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
