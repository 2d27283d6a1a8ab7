/*
 * Shows a tappable sprite whose label is picked from a fixed list in a single-choice Android
 * dialog. The constructor finds the item matching the saved text, posts dialog construction to the
 * UI thread, and shows the saved text or the hint in a ChangeableText child. Tapping left of local
 * x 280 shows the dialog, and choosing an item updates the label at once and clears mSetupName,
 * which getText uses to tell a real choice from the placeholder.
 */
package com.syreno.connectfour.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syreno.connectfour.R;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MultiChoiceMenuItem extends Sprite implements IMenuItem {
	protected final int mID;
	protected Context mContext;
	protected String mNameFromPreference;
	protected String mSetupName;
	protected ChangeableText mText;
	protected Dialog mAlertNameDlg;
	protected String mAlertTitle;
	protected String mAlertText;
	protected int mMaxChar;
	private int mCheckedItem;
	protected Activity mActivity;
	
	public MultiChoiceMenuItem(final int pID, final TextureRegion pTextureRegion, Context pContext, Activity pActivity,
			final Font pFont, String pTextSaved, String pAlertTitle, String pAlertText, int pCharactersMaximum, String pHint, final CharSequence[] items) {

		super(0, 0, pTextureRegion);
		
		this.mContext=pContext;
		this.mActivity = pActivity;
		this.mID = pID;
		this.mAlertTitle = pAlertTitle;
		this.mAlertText = pAlertText;
		mMaxChar = pCharactersMaximum;
		mNameFromPreference=mSetupName=pTextSaved;

		// The dialog reads mCheckedItem when it is built on the UI thread, not when it is posted.
		createChoiceAlert(items);

		setCheckedItem(pTextSaved, items);
		if("".equals(mSetupName))
			mSetupName= pHint;
		
		this.mText = new ChangeableText(20, 20, pFont, mSetupName, pCharactersMaximum);
		this.attachChild(mText);
	}
	
	private void setCheckedItem(String pTextSaved, final CharSequence[] items) {
		// Matching ignores case and stops at the first hit, and it stays -1 when nothing matches,
		// which leaves no item preselected, such as when the saved text is empty and no item is
		// empty.
		mCheckedItem=-1;
		for(int i=0; i < items.length; i++)
			if(items[i].toString().equalsIgnoreCase(pTextSaved))
			{
				mCheckedItem=i;
				break;
				
			}		
		
	}

	private void createChoiceAlert(final CharSequence[] items) {
	
		this.mActivity.runOnUiThread(new Runnable() {
			public void run() {
				
	            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

	            alert.setTitle(mAlertText);
	        	alert.setIcon(R.drawable.icon);

	        	alert.setSingleChoiceItems(items, mCheckedItem, new DialogInterface.OnClickListener() {
	        	           public void onClick(DialogInterface dialog, int whichButton) {
	        	        	   MultiChoiceMenuItem.this.mText.setText(items[whichButton].toString());
	        	        	   // Clearing mSetupName marks a real choice, so getText returns the
	        	        	   // label from then on.
	        	        	   mSetupName="";
	        	           }
	        	       });
	            
	            // Ok has no listener because a tap on an item already applies it, so this button
	            // only closes the dialog.
	            alert.setNeutralButton("Ok", null);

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
		
		// Returns empty only while mSetupName still equals "gender" ignoring case, meaning that
		// placeholder is showing and no item has been tapped.
		return (this.mSetupName.equalsIgnoreCase("gender")?"":this.mText.getText());

	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()){
			// Presses beyond local x 280 are consumed without showing the dialog.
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
