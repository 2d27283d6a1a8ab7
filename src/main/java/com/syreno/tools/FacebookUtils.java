package com.syreno.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;

/**
 * Shares a message on the user's Facebook wall as a feed entry with the app's name, link and
 * picture, logging in first where needed, and tells the user the outcome.
 */
public class FacebookUtils {

	private static final String[] PERMISSIONS = { "publish_stream" };

	private final Facebook mFacebook;
	private final String mAppName;
	private final String mLink;
	private final String mPictureUrl;
	private final Context mContext;
	private final Activity mActivity;

	public FacebookUtils(String appId, String appName, String link, String pictureUrl, Context context, Activity activity) {
		mFacebook = new Facebook(appId);
		mAppName = appName;
		mLink = link;
		mPictureUrl = pictureUrl;
		mContext = context;
		mActivity = activity;
	}

	public Facebook getmFacebook() {
		return mFacebook;
	}

	/**
	 * Logs in, with code as the log-in activity's request code, and posts once logged in.
	 */
	public void facebookLogin(final String message, final String description, final int code) {
		mFacebook.authorize(mActivity, PERMISSIONS, code, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				postOnWall(message, description, code);
			}

			public void onFacebookError(FacebookError e) {
				showToast("Facebook login failed: " + e.getMessage());
			}
		});
	}

	/**
	 * Posts the message with the description; without a valid session it logs in first.
	 */
	public void postOnWall(String message, String description, int code) {
		if (!mFacebook.isSessionValid()) {
			facebookLogin(message, description, code);
			return;
		}
		Bundle params = new Bundle();
		params.putString("name", mAppName);
		params.putString("link", mLink);
		params.putString("picture", mPictureUrl);
		params.putString("message", message);
		params.putString("description", description);
		try {
			mFacebook.request("me/feed", params, "POST");
			showToast("Posted on your wall!");
		} catch (IOException e) {
			e.printStackTrace();
			showToast("Unable to post on your wall.");
		}
	}

	private void showToast(final String text) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
