/* Stand-in for Google Mobile Ads' AdView (an ad service is not rebuilt): a plain view that shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	/** No ad is fetched or shown. */
	public void loadAd(final AdRequest pAdRequest) {
	}
}
