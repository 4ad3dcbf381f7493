package org.aurona.lib.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

/**
 * Stand-in for the maker's strip adapter (org.aurona library, not available): one item per res
 * showing its icon, the selected one on a light background.
 */
@SuppressWarnings("deprecation")
public class WBScrollBarArrayAdapter extends ArrayAdapter<WBRes> {
	private Bitmap[] icons;
	private int itemWidth = 60;
	private int itemHeight = 60;
	private int iconSize = 40;
	private boolean bottomSelState;
	private int selectPosition = -1;

	public WBScrollBarArrayAdapter(Context context, WBRes[] res) {
		super(context, 0, res);
		icons = new Bitmap[res.length];
	}

	/** Sizes in dp. */
	public void setImageBorderViewLayout(int itemWidth, int itemHeight, int iconSize) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.iconSize = iconSize;
	}

	public void setBottomSelState(boolean bottomSelState) {
		this.bottomSelState = bottomSelState;
	}

	public void setSelectPosition(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
		int w = ScreenInfoUtil.dip2px(getContext(), itemWidth);
		int h = ScreenInfoUtil.dip2px(getContext(), itemHeight);
		int icon = ScreenInfoUtil.dip2px(getContext(), iconSize);
		view.setLayoutParams(new Gallery.LayoutParams(w, h));
		view.setPadding((w - icon) / 2, (h - icon) / 2, (w - icon) / 2, (h - icon) / 2);
		if (icons[position] == null) {
			icons[position] = getItem(position).getIconBitmap();
		}
		view.setImageBitmap(icons[position]);
		view.setBackgroundColor(bottomSelState && position == selectPosition ? 0x80FFFFFF : Color.TRANSPARENT);
		return view;
	}

	public void dispose() {
		for (int i = 0; i < icons.length; i++) {
			if (icons[i] != null && !icons[i].isRecycled()) {
				icons[i].recycle();
			}
			icons[i] = null;
		}
	}
}
