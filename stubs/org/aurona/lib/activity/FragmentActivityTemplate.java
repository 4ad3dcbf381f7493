package org.aurona.lib.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the maker's activity base (org.aurona library, not available): a support-v4
 * FragmentActivity that shows and hides a progress dialog.
 */
public class FragmentActivityTemplate extends FragmentActivity {
	private ProgressDialog processDialog;

	public void showProcessDialog() {
		if (processDialog == null || !processDialog.isShowing()) {
			processDialog = ProgressDialog.show(this, null, "Please wait...", true);
		}
	}

	public void dismissProcessDialog() {
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
		}
		processDialog = null;
	}
}
