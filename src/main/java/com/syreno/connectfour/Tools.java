/*
 * Static helpers shared across the game: a lazily created shared Random, alert dialogs, a network
 * check, a store-update prompt, numeric parsing, vibration and text shortening. The dialog helpers
 * post their work with runOnUiThread, so they may be called from a game or background thread and
 * return before the dialog appears.
 */
package com.syreno.connectfour;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.view.KeyEvent;

import java.util.Random;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Tools {    
    
    private static Random mRandom;
    
    
	public static Random getmRandom() {        
        // Created on first call and reused afterwards, so every caller draws from the same
        // sequence.
        if(mRandom == null) {
                mRandom = new Random();
        }

        return mRandom;
	}
	
	    /**
	     * Use this method to do the same thing with {@link Random#nextInt(int)} except it gets the next random number from a local {@link Random} object instance.
	     * @param n Integer defining the upper boundary. Zero is set as lower boundary.
	     */    	
	public static int getNextInt(final int n) {
        // n must be positive, since Random.nextInt throws IllegalArgumentException otherwise; the
        // result lies in 0 to n-1.
        return getmRandom().nextInt(n);
	}	
    
	public static void AlertDialog(final Context ctx, final CharSequence title, final CharSequence message, final Boolean negativeButton,
			final Runnable runOnPositiveClick, final Runnable runOnNegativeClick) {		
		// ctx must be a BaseGameActivity, otherwise this cast throws ClassCastException.
		final BaseGameActivity bga = (BaseGameActivity) ctx;  
		
		bga.runOnUiThread(new Runnable() {
			public void run() {
				DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int whichButton) {
						// BUTTON1 is the positive button and BUTTON2 the negative one; a null
						// Runnable means that button just closes the dialog.
						if(whichButton == DialogInterface.BUTTON1 && runOnPositiveClick != null) {
							runOnPositiveClick.run();
						} else if(whichButton == DialogInterface.BUTTON2 && runOnNegativeClick != null) {
							runOnNegativeClick.run();
						}
					}
				};
				 	
				AlertDialog.Builder ad = new AlertDialog.Builder(ctx).setIcon(R.drawable.icon).setTitle(title).
  		    		setMessage(message).setPositiveButton("Ok", ocl);			
				
				ad.setOnKeyListener(new DialogInterface.OnKeyListener() { 
				    @Override 
				        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) { 
				            // Returning true consumes every key, so the back key cannot dismiss
				            // the dialog and the user must press a button.
				            return true; 
				        } 
				}); 
				 	
				// negativeButton is unboxed here, so passing null throws NullPointerException.
				if(negativeButton) {
					ad.setNegativeButton("No", ocl);
				}

				ad.show();
			}
		});
	}
	
	public static boolean isOnline(Context ctx) {
	    boolean result = false;
		try {		
		    ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	
			// A device without one of these network types gets null info back, and the exception
			// that follows is caught below and reported as offline.
			if(wifi.isConnected()) {
				result = true;
			}else{	 
			    if (mobile.isConnected())
			    {
			        result = true;
			    }
			}
		} catch (Exception e) {
			result = false;
		}

	    return result;
	}
	
	
    public static boolean onFalseProtocolVersion(final Activity ctx, Boolean showAlert) {	
		ctx.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(ctx)
				.setIcon(R.drawable.icon)
				.setTitle("Update Available")
				.setMessage("Your game version is out of date, please go to market and download it!")
				.setPositiveButton("Update now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
						ctx.startActivity(i); 
				 	}
				})
				.setNegativeButton("Cancel", null).show();

			}
		});
		
		// Always false, since the dialog is only queued on the UI thread and its outcome is not
		// awaited.
		return false;
	}
    
    public static boolean isNumeric(String str)
    {
    	boolean b = false;
    	try {
    	    // Null, decimals such as "12.5" and values outside the int range all fail to parse and
    	    // give false.
    	    Integer.parseInt(str);
        	b = true;
    	}
    	catch(Exception e){
    		b = false;
    	}
    	
    	return b;
    }
    
    
	public static void vibrate(Context ctx, long millisec) {	
	    Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
	    v.vibrate(millisec);
	}
    
    public static String getEllipsedText(String pText, int max_chars)
    {
    	if (pText.length() > max_chars)
    	{
    		// max_chars counts the three dots, so "ConnectFour" with max_chars 8 becomes
    		// "Conne..."; a max_chars below 3 makes substring throw for any longer text.
    		StringBuilder result = new StringBuilder(pText.substring(0,max_chars-3)); 
    		result.append("...");
    		pText = result.toString();
    	}
    	return pText;
    }
    
    
}
