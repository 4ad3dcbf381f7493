/*
 * Grid adapter for one page of stickers. initData asks a StickerSelectOperation for a fresh
 * StickerManager of the given mode and copies up to ten items from that page into its own list.
 * getView then loads each item's icon bitmap into a reused holder. Every holder created is
 * remembered, so clearAll can recycle all icon bitmaps when the page goes away.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miribex.styleinstamirror.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.view.image.BorderImageView;

public class StickerSelectGridAdapter extends BaseAdapter {
	private List<WBRes> list = new ArrayList<WBRes>();
	private Context mContext;
	private int pageItemCount = 10;
	StickerSelectOperation sto;
	private List<SelectViewHolder> holderList = new ArrayList<SelectViewHolder>();
	int actualHeight;

	public void setContext(Context context) {
		this.mContext = context;
		// Stores the cell height of 55 dp converted to pixels. setContext must run before initData
		// and getView, since both use mContext.
		actualHeight = ScreenInfoUtil.dip2px(context, 55);
	}

	public void initData(int pageIndex, int mode) {
		if (sto == null) {
			sto = new StickerSelectOperation(mContext);
		}
		StickerManager manager = sto.getManagerByPage(-1, mode);
		if (manager != null) {
			pageItemCount = 10;
			// Copies indexes pageIndex*10 up to pageIndex*10+9, capped by the manager's count, so
			// page 5 of 57 items gets indexes 50 to 56. Items are appended to the list.
			for (int i = pageIndex * pageItemCount; i < pageItemCount + pageItemCount * pageIndex && i < manager.getCount(); i++) {
				WBRes res = manager.getRes(i);
				list.add(res);
			}
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clearAll() {
		if (list != null) {
			list.clear();
			// With list set to null, getCount reports 0.
			list = null;
		}

		for (int i = 0; i < holderList.size(); i++) {
			SelectViewHolder holder = holderList.get(i);
			// Drops each image from its view before recycling the bitmap, so no view draws a
			// recycled bitmap.
			holder.img_icon.setImageBitmap(null);
			if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
				holder.iconBitmap.recycle();
			}
			holder.iconBitmap = null;
		}
		holderList.clear();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		final SelectViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.view_template_icon_item, parent, false);

			holder = new SelectViewHolder();
			holder.img_icon = (BorderImageView) view.findViewById(R.id.img_icon);
			holder.frameLayout = view.findViewById(R.id.FrameLayout1);
			view.setTag(holder);

			holderList.add(holder);
		} else {
			holder = (SelectViewHolder) view.getTag();
			// The old icon of a reused row is released before the new one is loaded.
			holder.img_icon.setImageBitmap(null);
			if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
				holder.iconBitmap.recycle();
			}
			holder.iconBitmap = null;
		}

		WBRes res = list.get(position);
		if (res instanceof StickerRes) {
			holder.frameLayout.getLayoutParams().height = actualHeight;
			StickerRes stickerRes = (StickerRes) res;

			if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
				holder.iconBitmap.recycle();
			}
			holder.iconBitmap = null;
			Bitmap bmp = stickerRes.getIconBitmap();
			// The holder keeps the returned bitmap so it can be recycled on reuse or in clearAll.
			holder.iconBitmap = bmp;
			holder.img_icon.setImageBitmap(bmp);

		}

		holder.img_icon.invalidate();

		return view;
	}

	public final class SelectViewHolder {
		public BorderImageView img_icon;
		public Bitmap iconBitmap;
		public View frameLayout;
	}
}
