/*
 * Supplies one StickerSelectGridFragment per page for a sticker mode, with the page count taken
 * once from StickerSelectOperation at construction. Every fragment it creates is remembered, so a
 * later listener change reaches it and clearAll can free its bitmaps.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one sticker group, a grid fragment each.
 */
public class StickerPagerAdapter extends FragmentStatePagerAdapter {

	private int mMode;
	private int mPageCount;
	private StickerSelectGridFragment.OnStickerIconItemClickListener mListener;
	/**
	 * Holds every fragment getItem has made, including ones the pager has since dropped, until
	 * clearAll empties the list.
	 */
	private List<StickerSelectGridFragment> mFragments = new ArrayList<StickerSelectGridFragment>();

	public StickerPagerAdapter(FragmentManager fm, Context context, int mode) {
		super(fm);
		mMode = mode;
		mPageCount = new StickerSelectOperation(context, mode).getPageCount();
	}

	@Override
	public Fragment getItem(int position) {
		StickerSelectGridFragment fragment = new StickerSelectGridFragment();
		fragment.initData(position, mMode);
		// May be null if no listener is set yet; setOnStickerItemClickListener updates the
		// fragments made so far.
		fragment.setOnTemplateIconItemClickListener(mListener);
		mFragments.add(fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		return mPageCount;
	}

	public void setOnStickerItemClickListener(StickerSelectGridFragment.OnStickerIconItemClickListener listener) {
		mListener = listener;
		for (StickerSelectGridFragment fragment : mFragments) {
			fragment.setOnTemplateIconItemClickListener(listener);
		}
	}

	/** Clears the bitmaps of the fragments made so far. */
	public void clearAll() {
		for (StickerSelectGridFragment fragment : mFragments) {
			fragment.clearBitmapMemory();
		}
		mFragments.clear();
	}
}
