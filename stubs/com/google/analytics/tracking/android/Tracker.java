// Stand-in for Google Analytics v2's tracker: each hit is written to the Android log (tag GAV2)
// with the tracking id and its fields, instead of being sent.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String screenName) {
		Log.i("GAV2", trackingId + " view: " + screenName);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i("GAV2", trackingId + " event: " + category + " / " + action + " / " + label + " / " + value);
	}
}
