/*
 * Shows a tappable AndEngine sprite with a text label that opens an Android text-entry dialog for
 * editing a name. The constructor posts dialog construction to the UI thread, then shows the saved
 * text or the hint in a ChangeableText child. Tapping left of local x 280 shows the dialog, and
 * pressing Ok copies the typed text into the label and clears mSetupName, which getText uses to
 * tell a confirmed value from the hint.
 */
package com.syreno.connectfour.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.syreno.connectfour.R;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class EditTextMenuItem extends Sprite implements IMenuItem {

	protected final int mID;
	protected String mNameFromPreference;
	protected ChangeableText mText;
	protected Dialog mAlertNameDlg;
	protected String mAlertTitle;
	protected Context mContext;
	protected String mAlertText;
	protected String mSetupName;
	protected int mMaxChar;
	protected Activity mActivity;
	protected String mHint;

	public EditTextMenuItem(final int pID, final TextureRegion pTextureRegion, Context pContext, Activity pActivity,
			final Font pFont, String pTextSaved, String pAlertTitle, String pAlertText, int pCharactersMaximum, String hint) {

		super(0, 0, pTextureRegion);
		this.mContext = pContext;
		this.mActivity = pActivity;
		this.mID = pID;
		this.mAlertTitle = pAlertTitle;
		this.mAlertText = pAlertText;
		mMaxChar = pCharactersMaximum;
		mHint = hint;

		// Both start as the saved text; mNameFromPreference prefills the dialog field, while
		// mSetupName is later swapped for the hint or cleared.
		mNameFromPreference=mSetupName=pTextSaved;

		createNameAlert();

		// With no saved text the label shows the hint, and mSetupName then equals the hint, so
		// getText reports empty.
		if(mSetupName.equalsIgnoreCase(""))
			mSetupName=hint;
			
		// The capacity argument matches the dialog's LengthFilter, so any confirmed text fits the
		// label.
		this.mText = new ChangeableText(20, 20, pFont, mSetupName, pCharactersMaximum);
		this.attachChild(mText);
	}

	private void createNameAlert() {
		// Dialogs are built on the Android UI thread, so mAlertNameDlg is set only once this
		// runnable runs.
		this.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				
	            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

	            alert.setTitle(mAlertTitle);
	            alert.setMessage(mAlertText);

	        	alert.setIcon(R.drawable.icon);

	            // Set an EditText view to get user input 
	            final EditText input = new EditText(mContext);
	            
	            InputFilter[] FilterArray = new InputFilter[1];  	            
	            FilterArray[0] = new InputFilter.LengthFilter(mMaxChar);
	            input.setFilters(FilterArray);
	            input.setText(mNameFromPreference);
	            alert.setView(input);
	            
	            alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	            				  public void onClick(DialogInterface dialog, int whichButton) {
	            					   EditTextMenuItem.this.mText.setText(input.getText().toString());
	            					   // Clearing mSetupName marks the value as confirmed, so
	            					   // getText returns the label text from now on.
	            					   mSetupName="";
	            				  }
	            });

	            mAlertNameDlg=alert.create();

			}
		});
	}

	@Override
	public int getID() {

		return this.mID;
	}

	@Override
	public void onSelected() {

	}

	@Override
	public void onUnselected() {

	}

	public String getText(){
		
		// While mSetupName still equals the hint (ignoring case), nothing was confirmed, so this
		// returns empty rather than the text on screen.
		return (this.mSetupName.equalsIgnoreCase(this.mHint)?"":this.mText.getText());

	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the initial press reacts; presses beyond local x 280 are consumed without opening
		// the dialog, leaving that strip to subclasses such as the flag picker.
		if(pSceneTouchEvent.isActionDown()){
			if(pTouchAreaLocalX>280)
				return true;
			this.mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mAlertNameDlg.show();
				}
			});
		}
		return true;
	}

}
