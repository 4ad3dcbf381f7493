/*
 * Sticker picker bar: a horizontal strip of group icons above a paged grid of that group's
 * stickers. The constructor refreshes the downloaded-material list, builds a StickerGroupManager
 * in mode 0 to fill the strip, and shows group 0. Tapping a group selects it and replaces the
 * pager adapter with one for that group index. Tapping a sticker reaches
 * OnStickerChangedListener.resourceChanged. The host context must be a FragmentActivityTemplate
 * because the pager adapter takes its support fragment manager, and dispose releases the adapters
 * and the material list.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.styleinstamirror.R;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.onlinestore.resource.manager.MaterialResDiskManager;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;
import org.aurona.viewpagerindicator.CirclePageIndicator;
import org.aurona.viewpagerindicator.PageIndicator;

public class ViewStickerBar extends FrameLayout implements AdapterView.OnItemClickListener {

	View vBack, vMore;

	Context mContext;
	StickerGroupManager stickerGroupManager;
	StickerPagerAdapter mStickerAdapter;
	WBScrollBarArrayAdapter scrollBarAdapter;
	private String stickerFuncName = "sticker_instasquare";

	private WBHorizontalListView toolView;

	private OnStickerChangedListener mListener;
	ViewPager mPager;
	PageIndicator mIndicator;

	public ViewStickerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_selector_sticker, this, true);
		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		mContext = context;
		// Must run before getDisRess so the group manager sees the materials currently on disk.
		// Building that manager also refills the static page counts.
		MaterialResDiskManager.UpdateDiskMaterialRes(getContext(), stickerFuncName);
		stickerGroupManager = new StickerGroupManager(context, 0, MaterialResDiskManager.getDisRess(stickerFuncName));
		toolView = (WBHorizontalListView) findViewById(R.id.horizontalListView1);
		toolView.setOnItemClickListener(this);
		vBack = findViewById(R.id.vBack);
		vBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.backOnClick();
			}
		});
		findViewById(R.id.vBack2).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.backOnClick();
			}
		});
		vMore = findViewById(R.id.vMore);
		vMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.moreOnClick();
			}
		});
		// Shows the new badge when isNotDownload reports true for this function name.
		if (MaterialResDiskManager.isNotDownload(stickerFuncName)) {
			findViewById(R.id.image_new).setVisibility(VISIBLE);
		}
		setStickerGroupAdapter(stickerGroupManager);
		// Group 0 is shown first, matching the strip's selected position of 0.
		setStickerAdapter(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WBScrollBarArrayAdapter adapter = (WBScrollBarArrayAdapter) toolView.getAdapter();
		adapter.setSelectPosition(position);
		// The strip position doubles as the group index, so the built-in groups sit at 0 to 3 and
		// downloads follow.
		setStickerAdapter(position);
	}

	private FragmentActivityTemplate getMyContext() {
		// Throws ClassCastException if the view is hosted in any other context type.
		return (FragmentActivityTemplate) getContext();
	}

	public void dispose() {
		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		MaterialResDiskManager.clearList();
		scrollBarAdapter = null;

		if (mStickerAdapter != null) {
			// Clears the listener first, so no tap reaches this bar while the adapter is being
			// torn down.
			mStickerAdapter.setOnStickerItemClickListener(null);
			mStickerAdapter.clearAll();
			mStickerAdapter = null;
		}

	}

	public void withPadScreenAdapter() {
	}

	private void setStickerGroupAdapter(final WBManager manager) {
		// Builds only once; later calls do nothing while an adapter exists.
		if (scrollBarAdapter == null) {
			int count = manager.getCount();
			WBRes res[] = new WBRes[count];
			for (int i = 0; i < count; ++i) {
				res[i] = manager.getRes(i);
			}
			scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), res);
			scrollBarAdapter.setImageBorderViewLayout(50, 60, 40);
			scrollBarAdapter.setBottomSelState(true);
			scrollBarAdapter.setSelectPosition(0);
			toolView.setAdapter(scrollBarAdapter);
			toolView.setOnItemClickListener(this);
		}
	}

	/**
	 * Rebuilds the strip from disk, for example after downloads. The old adapter is disposed
	 * first, so the build below always runs. The first group is selected and shown, as in a new bar.
	 */
	public void setStickerGroupAdapter() {
		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
			scrollBarAdapter = null;
		}
		// Refreshes the disk list before rebuilding the group manager, so new downloads appear in
		// the strip.
		MaterialResDiskManager.UpdateDiskMaterialRes(getContext(), stickerFuncName);
		stickerGroupManager = new StickerGroupManager(mContext, 0, MaterialResDiskManager.getDisRess(stickerFuncName));
		if (scrollBarAdapter == null) {
			int count = stickerGroupManager.getCount();
			WBRes res[] = new WBRes[count];
			for (int i = 0; i < count; ++i) {
				res[i] = stickerGroupManager.getRes(i);
			}
			scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), res);
			scrollBarAdapter.setImageBorderViewLayout(60, 36, 36);
			scrollBarAdapter.setBottomSelState(true);
			scrollBarAdapter.setSelectPosition(0);
			toolView.setAdapter(scrollBarAdapter);
			toolView.setOnItemClickListener(this);
			setStickerAdapter(0);
		}
	}

	private void setStickerAdapter(int index) {
		// The previous pager adapter is cleared before a new one is made for the chosen group.
		if (mStickerAdapter != null) {
			mStickerAdapter.setOnStickerItemClickListener(null);
			mStickerAdapter.clearAll();
			mStickerAdapter = null;
		}
		mStickerAdapter = new StickerPagerAdapter(getMyContext().getSupportFragmentManager(), getMyContext(), index);
		mStickerAdapter.setOnStickerItemClickListener(new OnTemplateItemClick());
		mPager.setAdapter(mStickerAdapter);
		// The indicator is rebound and reset to the first page because the new adapter may have a
		// different page count.
		mIndicator.setViewPager(mPager);
		mIndicator.setCurrentItem(0);
		mIndicator.notifyDataSetChanged();
	}

	public void setStickerOnClickListener(OnStickerChangedListener listener) {
		mListener = listener;
	}

	public class OnTemplateItemClick implements StickerSelectGridFragment.OnStickerIconItemClickListener {
		@Override
		public void onTemplateIconItemClick(WBRes iconRes, int position) {
			if (mListener != null) {
				// The group name is always passed as an empty string, and the page position is not
				// used.
				mListener.resourceChanged(iconRes, "");
			}
		}
	}

	public interface OnStickerChangedListener {
		public void resourceChanged(WBRes res, String groupName);

		public void backOnClick();

		public void moreOnClick();
	}
}
