package com.flurry.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent (served only as an AAR, not rebuilt): writes each event
 * to the Android log.
 */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void logEvent(String eventId) {
		Log.i(TAG, eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, eventId + " " + parameters);
	}
}
