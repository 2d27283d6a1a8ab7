/*
 * Provides a menu entry that shows a player name and a nationality flag and lets the player change
 * both through Android dialogs. The constructor builds a name prompt and a country list dialog on
 * the UI thread, then attaches the name text and the flag sprite as children. A touch on the right
 * part of the item opens the country list; a touch anywhere else opens the name prompt. Picking a
 * country stores its code and loads that flag image into the shared flag atlas. getText and
 * getCountryCode expose the chosen values.
 */
package com.syreno.connectfour;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class EditTextFlagMenuItem extends Sprite implements IMenuItem {
	// ===========================================================
	// Fields
	// ===========================================================

	private final int mID;
	private ChangeableText mText;
	private String mCountryCode;
	private Context mContext;
	private Dialog mAlertNameDlg;
	private Dialog mAlertFlagsDlg;
	private Activity mActivity;
	/**
	 * Name passed in, used to prefill the name prompt; unlike the display text, it stays "" rather
	 * than showing the placeholder.
	 */
	private String mNameFromPreference;
	/**
	 * Holds "YourName" while no name is set, and getText treats that value as empty. Confirming
	 * the name prompt sets it to "", after which getText returns whatever text is shown.
	 */
	private String mSetupName;
	private String mAlertText;
	private String mAlertTitle;
	/**
	 * Maximum name length, used as the ChangeableText capacity and by the prompt's length filter.
	 */
	private int mMaxChar;

	// ===========================================================
	// Constructors
	// ===========================================================

	public EditTextFlagMenuItem(final int pID, final TextureRegion pTextureRegion, Context context, Activity activity, final Font pFont, final String pText, String pAlertTitle, String pAlertText, int pCharactersMaximum, final TextureRegion pFlagRegion, final String pCountryCode) {
		super(0, 0, pTextureRegion);

		mContext = context;
		mActivity = activity;
		mNameFromPreference = pText;
		mSetupName = pText;
		// An empty name shows the placeholder. For example, pText "" displays "YourName", and
		// getText returns "" until the player confirms a name.
		if ("".equals(mSetupName)) {
			mSetupName = "YourName";
		}
		this.mText = new ChangeableText(20, 20, pFont, mSetupName, pCharactersMaximum);
		this.mID = pID;
		mAlertTitle = pAlertTitle;
		mAlertText = pAlertText;
		mMaxChar = pCharactersMaximum;
		// Both dialogs are built on the UI thread, as Android requires, from the fields set above.
		// Their fields are only assigned once those runnables have run.
		createFlagsAlert();
		createNameAlert();
		
		// The text is child 0 and the flag is child 1. The country list's click handler resets
		// getChild(1), so this attach order must stay.
		this.attachChild(this.mText);
		// The flag is drawn 53 pixels (48 plus 5) left of the item's right edge and 8 pixels down.
		this.attachChild(new Sprite(this.getWidth() - (48 + 5), 8, pFlagRegion));
		mCountryCode = pCountryCode;
	}

	private void createNameAlert() {
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

				alert.setTitle(EditTextFlagMenuItem.this.mAlertTitle);
				alert.setMessage(EditTextFlagMenuItem.this.mAlertText);
				alert.setIcon(R.drawable.icon);

				// Set an EditText view to get user input 
				final EditText input = new EditText(mContext);
				InputFilter[] FilterArray = new InputFilter[1];
				// Limits typed input to mMaxChar characters, matching the ChangeableText capacity
				// so a confirmed name fits.
				FilterArray[0] = new InputFilter.LengthFilter(mMaxChar);
				input.setFilters(FilterArray);
				// Prefilled from the name passed in, not from the placeholder. The dialog and its
				// EditText are built once, so reopening the prompt shows the last typed text.
				input.setText(mNameFromPreference);
				alert.setView(input);

				alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mText.setText(input.getText().toString());
						// Clearing the placeholder makes getText return the typed text from now
						// on, even if the player types "YourName" itself.
						mSetupName = "";
					}
				});

				mAlertNameDlg = alert.create();
			}
		});
	}
	
	private void createFlagsAlert() {
		this.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

				alert.setTitle("Nationality");
				alert.setMessage("Select your nationality!");
				alert.setIcon(R.drawable.icon);

				final ListView listView = new ListView(mContext);
				listView.setCacheColorHint(Color.TRANSPARENT);
				String[] flags = null;
				AssetManager am = EditTextFlagMenuItem.this.mContext.getAssets();
				try {
					// Each file under the flags asset folder becomes one row in the list.
					flags = am.list("flags");
				} catch (IOException e) {
					e.printStackTrace();
				}
				final List<Country> countries = new ArrayList<Country>();
				for (String string : flags) {
					// The file name up to ".png", upper-cased, is both the country code and the
					// lookup key. For example, "uk_en.png" gives code "UK_EN" and name "England",
					// and the full file name is kept for the row.
					countries.add(new Country(CountryList.getInstance().getNameFromCC(string.substring(0, string.indexOf(".png")).toUpperCase()), string.substring(0, string.indexOf(".png")).toUpperCase(), string));
				}
				// Rows are ordered by display name, ignoring case, not by code. So Germany (DE)
				// comes after France (FR) even though DE sorts before FR.
				Collections.sort(countries, new Comparator<Country>() {
					@Override
					public int compare(Country lhs, Country rhs) {
						return lhs.getName().compareToIgnoreCase(rhs.getName());
					}
				});
				final CountryArrayAdapter adapter = new CountryArrayAdapter(mContext, R.layout.country_listitem, countries);
				listView.setAdapter(adapter);
				// The list is full width and a fixed 300 pixels high, so a long list scrolls
				// inside the dialog.
				listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 300));

				// The position indexes the same sorted list the adapter shows, so the code read
				// matches the tapped row. The handler then loads flags/<lower-case code>.png into
				// the shared atlas at 0,0 and resets the flag child before closing the dialog.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Get country code
						mCountryCode = countries.get(position).getCode();
						
						// Update region
						BitmapTextureAtlasTextureRegionFactory.createFromAsset(ConnectFourActivity.mFlagsTextureAtlas, mContext, "flags/" + mCountryCode.toLowerCase() + ".png", 0, 0);
						
						// Repaint the flag region
						EditTextFlagMenuItem.this.getChild(1).reset();

						mAlertFlagsDlg.dismiss();
					}
				});

				LinearLayout llay = new LinearLayout(mContext);
				llay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				llay.addView(listView);
				alert.setView(llay);

				mAlertFlagsDlg = alert.create();
			}
		});
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public int getID() {
		return this.mID;
	}

	public String getText() {
		return this.mSetupName.equalsIgnoreCase("YourName") ? "" : this.mText.getText();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only the press-down of a touch opens a dialog, so the release of the same tap does not
		// open it again.
		if (pSceneTouchEvent.isActionDown()) {
			// A local x beyond 280 counts as the flag area; anything left of it opens the name
			// prompt.
			if (pTouchAreaLocalX > 280) {
				// Touched on flag, show flags
				this.mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mAlertFlagsDlg.show();
					}
				});
			} else {
				// Touched on text, show name
				this.mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mAlertNameDlg.show();
					}
				});
			}
		}
		// Returns true for every touch, including moves and releases, so the event is always
		// reported as handled.
		return true;
	}

	@Override
	public void onSelected() {

	}

	@Override
	public void onUnselected() {

	}

	// ===========================================================
	// Methods
	// ===========================================================

	public String getCountryCode() {
		// Returns the code passed to the constructor until a row is picked in the country list,
		// then the code of that row.
		return this.mCountryCode;
	}
}
