/*
 * Fragment showing one page of a sticker group as a five-column grid. The host sets the page and
 * group through initData before the view is created. onCreateView then builds the adapter from
 * those values and forwards taps to the listener, and onDestroy recycles the adapter's bitmaps.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miribex.styleinstamirror.R;

import org.aurona.lib.resource.WBRes;

public class StickerSelectGridFragment extends Fragment {

	private OnStickerIconItemClickListener listener;

	/**
	 * Must be called before onCreateView, which reads both values.
	 */
	public void initData(int pageIndex, int mode) {
		this.mCurrPage = pageIndex;
		this.mMode = mode;
	}

	private int mCurrPage;
	private StickerSelectGridAdapter mAdapter;
	private GridView mGridView;
	private int mMode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sticker_grid_fragment, container, false);
		mGridView = (GridView) v.findViewById(R.id.gridView);

		mAdapter = new StickerSelectGridAdapter();
		mAdapter.setContext(getActivity());
		mAdapter.initData(mCurrPage, mMode);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WBRes iconRes = (WBRes) mAdapter.getItem(position);
				if (listener != null) {
					// Passes the page index as the second argument, not the tapped grid position.
					listener.onTemplateIconItemClick(iconRes, mCurrPage);
				}
			}
		});
		mGridView.setAdapter(mAdapter);
		mGridView.setNumColumns(5);

		return v;
	}

	public void setOnTemplateIconItemClickListener(OnStickerIconItemClickListener l) {
		listener = l;
	}

	public interface OnStickerIconItemClickListener {
		public void onTemplateIconItemClick(WBRes iconRes, int position);
	}

	@Override
	public void onDestroy() {
		clearBitmapMemory();
		super.onDestroy();
	}

	public void clearBitmapMemory() {
		// Does nothing when the view was never created.
		if (mAdapter != null) {
			mAdapter.clearAll();
		}
	}
}
