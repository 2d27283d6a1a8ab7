/* Stand-in for Google Mobile Ads' AdView (an ad service is not rebuilt): a plain view that shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest mLastRequest;

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	/** Keeps the request; no ad is fetched or shown. */
	public void loadAd(final AdRequest pAdRequest) {
		this.mLastRequest = pAdRequest;
	}

	public AdRequest getLastRequest() {
		return this.mLastRequest;
	}
}
