/*
 * Shows the ranking screen as two tabs, each hosting its own activity: RankingLast24h for the
 * recent ranking and RankingAll for the overall one. The launching intent must carry the extras
 * "recent" and "all", whose strings are handed to the tabs under the key "rank". Each resume
 * starts an analytics session, logs a page view and requests an ad, and each pause stops the
 * session that resume opened.
 */
package com.syreno.connectfour;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Ranking extends TabActivity{
	private GoogleAnalyticsTracker mTracker;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranks_tabs);
		
		Resources res = getResources();
		TabHost tabHost = getTabHost();
		TabHost.TabSpec spec;
		Intent intent;
		
		
		// Tab L24h
		intent = new Intent().setClass(this, RankingLast24h.class);
		// getExtras() must be non-null here; without the extras bundle this line throws.
		intent.putExtra("rank", getIntent().getExtras().getString("recent"));
        
		spec = tabHost.newTabSpec("24h").setIndicator("24h", res.getDrawable(R.drawable.tab_icon_day)).setContent(intent);
		tabHost.addTab(spec);
		

		// Tab All
		intent = new Intent().setClass(this, RankingAll.class);
		intent.putExtra("rank", getIntent().getExtras().getString("all"));		
		spec = tabHost.newTabSpec("All").setIndicator("All", res.getDrawable(R.drawable.tab_icon_all)).setContent(intent);
		tabHost.addTab(spec);
		
		tabHost.setCurrentTab(0);
		// Runs after both tabs are added because it only restyles the tab views that exist at that
		// moment.
		initTabsAppearance(getTabWidget());
		
	}

	@Override
	protected void onResume() {     
        mTracker = GoogleAnalyticsTracker.getInstance();
        mTracker.startNewSession("UA-0000000-0", 5, this);
        mTracker.trackPageView("/" + this.getClass().getName());
        
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();   
        adView.loadAd(adRequest);
        
        super.onResume();
	}
	
	@Override
	protected void onPause() {     
        mTracker.stopSession();
        super.onPause();
	}

	private void initTabsAppearance(TabWidget tab_widget)
	{
		for (int i = 0; i < tab_widget.getChildCount(); i++) 
		{
	          View child = tab_widget.getChildAt(i);
	          child.setBackgroundResource(R.drawable.tab_bg);
		}

	}
	
	

}
