/*
 * Helper that reads a group's page count from StickerGroupManager's static table. It also builds a
 * StickerManager over the downloaded materials registered under a fixed function name.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;

import org.aurona.lib.onlinestore.resource.manager.MaterialResDiskManager;

public class StickerSelectOperation {

	private Context mContext;
	private int mMode = 0;
	private String stickerFuncName = "sticker_instasquare";

	public StickerSelectOperation(Context context) {
		this.mContext = context;
	}

	public StickerSelectOperation(Context context, int mode) {
		this.mContext = context;
		this.mMode = mode;
	}

	public int getPageCount() {
		return StickerGroupManager.getPagerCount(mMode);
	}

	public String getPageTitleByIndex(int index) {
		return "";
	}

	/**
	 * index is not read. Each call builds a new manager and rereads the material list.
	 */
	public StickerManager getManagerByPage(int index, int mode) {
		return new StickerManager(mContext, mode, MaterialResDiskManager.getDisRess(stickerFuncName));
	}
}
