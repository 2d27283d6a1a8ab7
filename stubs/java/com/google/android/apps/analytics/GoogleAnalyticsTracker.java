/* Stand-in for the Google Analytics tracker (an analytics service is not rebuilt): it keeps the session and sends nothing. */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {
	private static GoogleAnalyticsTracker sInstance;

	private String mAccountId;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (sInstance == null)
			sInstance = new GoogleAnalyticsTracker();
		return sInstance;
	}

	public synchronized void startNewSession(final String pAccountId, final int pDispatchPeriod, final Context pContext) {
		this.mAccountId = pAccountId;
	}

	public synchronized void stopSession() {
		this.mAccountId = null;
	}

	public synchronized void trackPageView(final String pPage) {
	}

	public synchronized void trackEvent(final String pCategory, final String pAction, final String pLabel, final int pValue) {
	}

	/** The account of the running session, or null when none runs. */
	public synchronized String getSessionAccountId() {
		return this.mAccountId;
	}
}
