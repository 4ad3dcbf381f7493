package org.aurona.sysad.lib;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's ad service (not rebuilt): puts a placeholder labelled "Ad" into the
 * banner and takes it out again.
 */
public class AdLoader {
	private TextView adView;

	public void loadAdView(Activity activity, LinearLayout layout, String adUnitId) {
		clearAdView();
		adView = new TextView(activity);
		adView.setText("Ad");
		layout.addView(adView);
	}

	public void clearAdView() {
		if (adView != null && adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		adView = null;
	}
}
