/*
 * Extends the name entry item with a nationality picker: a flag sprite near the right edge and a
 * second dialog listing every PNG in the flags asset folder as a country sorted by name. Touches
 * right of local x 280 open that list, while the parent handles touches to the left. Picking a
 * country stores its upper-case code, loads that flag image into the shared flags texture atlas
 * and dismisses the dialog; getCountryCode returns the current code, starting from the one passed
 * in.
 */
package com.syreno.connectfour.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syreno.connectfour.ConnectFourActivity;
import com.syreno.connectfour.Country;
import com.syreno.connectfour.CountryArrayAdapter;
import com.syreno.connectfour.CountryList;
import com.syreno.connectfour.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FlagEditTextMenuItem extends EditTextMenuItem implements IMenuItem{
	
	private Dialog mAlertFlagsDlg;
	private String mCountryCode;


	public FlagEditTextMenuItem(int pID, TextureRegion pTextureRegion, final Context pContext, Activity pActivity,
			Font pFont, String pTextSaved, String pAlertTitle, String pAlertText,
			int pCharactersMaximum, String hint, TextureRegion pFlagRegion, String pCountryCode) {
		
		super(pID, pTextureRegion, pContext, pActivity, pFont, pTextSaved, pAlertTitle, pAlertText, pCharactersMaximum,hint);

		// Like the name dialog, this is posted to the UI thread, so mAlertFlagsDlg is set only
		// when that runnable runs.
		createFlagsAlert();
		
		// Attached after the label that the parent constructor adds, so this is child index 1,
		// which the click handler resets; it sits 53 pixels left of the item's right edge and 8
		// pixels down.
		this.attachChild(new Sprite(this.getWidth()-48-5, 8, pFlagRegion));
		
		this.mCountryCode=pCountryCode;
	}
	
	private void createFlagsAlert() {
		this.mActivity.runOnUiThread(new Runnable() {
			public void run() {
	            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

	            alert.setTitle("Nationality");
	            alert.setMessage("Select your nationality!");

	        	alert.setIcon(R.drawable.icon);
	            
	            ListView listView= new  ListView(mContext);
	            listView.setCacheColorHint(Color.TRANSPARENT);
	            
	            AssetManager am = mContext.getAssets();

	            String[] flags=null;
	    		try {
	    			flags = am.list("flags");
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
				
	    		final List<Country> countries=new ArrayList<Country>();
	    		for(String string : flags) { 
	        	// Each asset name is cut before ".png" and upper-cased to form the code, so
	        	// "fr.png" gives code "FR", whose display name comes from CountryList; the full
	        	// file name is kept too.
	        	countries.add(new Country(CountryList.getInstance().getNameFromCC(string.substring(0, string.indexOf(".png")).toUpperCase()),string.substring(0, string.indexOf(".png")).toUpperCase(), string));
				}
	    		
	    		// A case-insensitive sort by name fixes the list order, and the click handler
	    		// indexes this same sorted list by position.
	    		Collections.sort(countries, new Comparator<Country>(){
					public int compare(Country lhs, Country rhs) {

						 return lhs.getName().compareToIgnoreCase(rhs.getName());
					}});
	    		
	    		CountryArrayAdapter adapter = new CountryArrayAdapter(mContext, R.layout.country_listitem, countries);	            
	            listView.setAdapter(adapter);
			    
	            listView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,300));

	            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

						mCountryCode = countries.get(position).getCode();
						
						// The code is lower-cased again to build the asset path, so "FR" loads
						// "flags/fr.png", drawn into the shared atlas at its origin before the
						// flag sprite is reset.
						BitmapTextureAtlasTextureRegionFactory.createFromAsset(ConnectFourActivity.mFlagsTextureAtlas,
								mContext, "flags/"+mCountryCode.toLowerCase()+".png",0,0);
						getChild(1).reset();
						
						mAlertFlagsDlg.dismiss();
						
					}
	            	
	            });
	            
	            LinearLayout llay = new LinearLayout(mContext);   
	            llay.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
	            llay.addView(listView);

	      
	            alert.setView(llay);

	            mAlertFlagsDlg=alert.create();

			}
		});
		
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The parent runs first and opens the name dialog for presses up to x 280; this adds the
		// flag dialog for presses beyond it, so one press opens at most one dialog.
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if(pSceneTouchEvent.isActionDown()){
			if(pTouchAreaLocalX>280)
				this.mActivity.runOnUiThread(new Runnable() {
					public void run() {
						mAlertFlagsDlg.show();
					}
				});
		}
		return true;
	}
	
	public String getCountryCode(){
		return this.mCountryCode;
	}
	
}
