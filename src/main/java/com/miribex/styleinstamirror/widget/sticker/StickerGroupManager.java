/*
 * Builds the list of sticker group icons for the bar's group strip and, at the same time, a static
 * table of how many grid pages each group needs. Four built-in asset groups come first when mode
 * is 0, then one icon for each downloaded material whose content exists, loaded from its cache
 * folder. Page counts are stored by group index in a static list shared by every instance, so each
 * construction resets it and getPagerCount reflects the last manager built.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class StickerGroupManager implements WBManager {

	private List<WBRes> resList = new ArrayList<WBRes>();
	private Context mContext;
	private int mMode;
	/**
	 * Index i holds the page count of group i. The list is static, so each constructor rebuilds it
	 * and callers read it without an instance.
	 */
	private static List<Integer> pagerCounts = new ArrayList<Integer>();

	public StickerGroupManager(Context context, int mode, List<WBMaterialRes> wbRes) {
		mContext = context;
		mMode = mode;
		resList.clear();
		pagerCounts.clear();
		// These fixed counts for the four built-in groups match StickerManager at ten per page: 57
		// emoji1 stickers need 6 pages, 56 emoji2 need 6, 32 tag1 need 4 and 24 tag2 need 3.
		pagerCounts.add(6);
		pagerCounts.add(6);
		pagerCounts.add(4);
		pagerCounts.add(3);

		if (mMode == 0) {
			resList.add(initAssetItem(mContext, "emoji1", "sticker/emoji1/group-icon.png", "sticker/emoji1/group-icon.png"));
			resList.add(initAssetItem(mContext, "emoji2", "sticker/emoji2/group-icon.png", "sticker/emoji2/group-icon.png"));
			resList.add(initAssetItem(mContext, "tag1", "sticker/tag1/group-icon.png", "sticker/tag1/group-icon.png"));
			resList.add(initAssetItem(mContext, "tag2", "sticker/tag2/group-icon.png", "sticker/tag2/group-icon.png"));
		}

		if (wbRes != null) {
			for (WBMaterialRes res : wbRes) {
				stickerGroupResListAdapter(res);
				File file = new File(res.getContentFilePath());
				// Only entries whose whole name is digits count as stickers, and a folder that
				// cannot be listed adds no page count.
				String[] fileNames = file.list();
				if (fileNames != null) {
					int count = 0;
					for (int i = 0; i < fileNames.length; i++) {
						if (isNumeric(fileNames[i])) {
							count++;
						}
					}
					// ten stickers per page, rounded up
					int pageCount = count / 10;

					// Worked example: 23 stickers give 23/10 = 2, and 2.3 > 2, so the result is 3
					// pages. 20 stickers give exactly 2.0, so the result stays at 2.
					float exactPages = count / 10.0f;
					if (exactPages > pageCount) {
						pageCount += 1;
					}

					pagerCounts.add(pageCount);
				}
			}
		}
	}

	private void stickerGroupResListAdapter(WBMaterialRes res) {
		// A group whose content is missing on disk gets no icon.
		if (res.isContentExist()) {
			StickerRes sr = initAssetItem(mContext, res.getUniqueName() + "_group_icon", res.getContentFilePath() + "/group_icon.pdata", res.getContentFilePath() + "/group_icon.pdata");
			sr.setImageType(WBRes.LocationType.CACHE);
			sr.setIconType(WBRes.LocationType.CACHE);
			resList.add(sr);
		}
	}

	private boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0; ) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The item is bound to mContext; the context argument is not read.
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

	/**
	 * Falls back to 2 pages when mode is past the end of the table.
	 */
	public static int getPagerCount(int mode) {
		if (pagerCounts.size() > mode) {
			return pagerCounts.get(mode);
		} else {
			return 2;
		}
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
