/*
 * Builds the flat sticker list for one group, chosen by mode. Modes 0 to 3 are the built-in asset
 * groups, each with a fixed count and file pattern. Any higher mode picks downloaded material mode
 * - 4 and reads its numbered sticker folders from the cache path. Each item is a StickerRes
 * holding an icon path and an image path, which the grid adapter later pages through ten at a
 * time.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class StickerManager implements WBManager {

	private List<WBRes> resList = new ArrayList<WBRes>();
	private Context mContext;
	private int mMode;

	public StickerManager(Context context, int mode, List<WBMaterialRes> wbRes) {
		mContext = context;
		resList.clear();

		mMode = mode;
		String temp;

		if (mMode == 0) {
			// Covers stickers 001 to 057, so 57 items.
			for (int i = 1; i < 58; i++) {
				// Left-pads to three digits: i = 7 gives "007", and i = 12 gives "0012", which is
				// trimmed to "012".
				temp = "00" + i;
				temp = temp.substring(temp.length() - 3);
				resList.add(initAssetItem(mContext, "emoji1_" + temp, "sticker/emoji1/icon/" + temp + ".png", "sticker/emoji1/image/" + temp + ".png"));
			}
		} else if (mMode == 1) {
			for (int i = 1; i < 57; i++) {
				temp = "00" + i;
				temp = temp.substring(temp.length() - 3);
				resList.add(initAssetItem(mContext, "emoji2_" + temp, "sticker/emoji2/icon/" + temp + ".png", "sticker/emoji2/image/" + temp + ".png"));
			}

		} else if (mMode == 2) {
			for (int i = 1; i < 33; i++) {
				// tag1 folders use the bare number with no padding, for example
				// "sticker/tag1/5/icon.png".
				resList.add(initAssetItem(mContext, "tag1_" + i, "sticker/tag1/" + i + "/icon.png", "sticker/tag1/" + i + "/main.png"));
			}
		} else if (mMode == 3) {
			for (int i = 1; i < 25; i++) {
				temp = "00" + i;
				temp = temp.substring(temp.length() - 3);
				resList.add(initAssetItem(mContext, "tag2_" + temp, "sticker/tag2/icon/" + temp + ".png", "sticker/tag2/image/" + temp + ".png"));
			}
		} else {
			// Downloaded groups follow the four built-in ones, so mode 4 maps to the first
			// material in wbRes. A mode past the list leaves resList empty.
			if (wbRes != null && mMode < wbRes.size() + 4) {
				stickerResListAdapter(wbRes.get(mMode - 4));
			}
		}
	}

	private void stickerResListAdapter(WBMaterialRes res) {
		if (res.isContentExist()) {
			File file = new File(res.getContentFilePath());
			String[] fileNames = file.list();
			List<Integer> nameList = new ArrayList<Integer>();
			if (fileNames != null) {
				for (String fileName : fileNames) {
					if (isNumeric(fileName)) {
						// A digit-only name too large for an int makes Integer.valueOf throw
						// NumberFormatException.
						nameList.add(Integer.valueOf(fileName));
					}
				}
				// Sorting as integers keeps folder 10 after folder 9, which a string sort would
				// not do.
				Collections.sort(nameList);
				for (Integer name : nameList) {
					// Names take the form uniqueName_name_N, and each numbered folder must hold
					// icon.pdata and main.pdata.
					StickerRes sr = initAssetItem(mContext, res.getUniqueName() + "_name_" + name, res.getContentFilePath() + "/" + name + "/" + "icon.pdata", res.getContentFilePath() + "/" + name + "/" + "main.pdata");
					// Overrides the ASSERT types set by initAssetItem, so both files are read from
					// the cache paths.
					sr.setImageType(WBRes.LocationType.CACHE);
					sr.setIconType(WBRes.LocationType.CACHE);
					resList.add(sr);
				}
			}
		}
	}

	/**
	 * Scans from the last character back and stops at the first non-digit.
	 */
	private boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0; ) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Binds the item to mContext; the context argument is not read.
	 */
	protected StickerRes initAssetItem(Context context, String name, String iconPath, String imagePath) {
		StickerRes item = new StickerRes();
		item.setContext(mContext);

		item.setName(name);
		item.setIconFileName(iconPath);
		item.setIconType(WBRes.LocationType.ASSERT);

		item.setImageFileName(imagePath);
		item.setImageType(WBRes.LocationType.ASSERT);

		return item;
	}

	protected StickerRes initAssetItem(String name, WBImageRes.FitType type, String iconPath, String imagePath) {
		StickerRes item = new StickerRes();
		item.setContext(mContext);

		item.setName(name);
		item.setIconFileName(iconPath);
		item.setIconType(WBRes.LocationType.ASSERT);

		item.setImageFileName(imagePath);
		item.setImageType(WBRes.LocationType.ASSERT);

		item.setScaleType(type);

		return item;
	}

	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public WBRes getRes(int position) {
		return resList.get(position);
	}

	@Override
	public WBRes getRes(String name) {
		WBRes res = null;
		for (int i = 0; i < resList.size(); i++) {
			WBRes res1 = resList.get(i);
			if (res1.getName().compareTo(name) == 0) {
				res = res1;
				break;
			}
		}
		return res;
	}

	@Override
	public boolean isRes(String resName) {
		return false;
	}

	public int getMode() {
		return mMode;
	}

}
