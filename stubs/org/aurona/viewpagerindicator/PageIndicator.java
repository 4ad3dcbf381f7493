package org.aurona.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** Stand-in for the maker's pager indicator (org.aurona library, not available). */
public interface PageIndicator {
	void setViewPager(ViewPager view);

	void setCurrentItem(int item);

	void notifyDataSetChanged();
}
