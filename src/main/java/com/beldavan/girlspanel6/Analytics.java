package com.beldavan.girlspanel6;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Hands the screens' page views and events on to the tracker.
 */
public class Analytics {
	private GoogleAnalyticsTracker tracker;

	/**
	 * Not checked for null here, so a null tracker throws on the first page view or event.
	 */
	public Analytics(GoogleAnalyticsTracker tracker, Context context) {
		this.tracker = tracker;
	}

	public void trackPageView(String page) {
		tracker.trackPageView(page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		tracker.trackEvent(category, action, label, value);
	}
}
