/*
 * Stand-in for the Facebook Android SDK's Facebook session (a sign-in service is not rebuilt): a
 * new session starts signed out; authorize signs it in unless a test has made log-ins refused;
 * a post it accepts is kept so that a test can read it. Nothing goes over the network.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Facebook {
	private static boolean sRefuseLogins;
	private static final List<Bundle> sPosts = new ArrayList<Bundle>();

	private final String mAppId;
	private String mAccessToken;

	public Facebook(final String pAppId) {
		this.mAppId = pAppId;
	}

	public boolean isSessionValid() {
		return this.mAccessToken != null;
	}

	public void authorize(final Activity pActivity, final String[] pPermissions, final int pActivityCode, final DialogListener pListener) {
		if (sRefuseLogins) {
			pListener.onFacebookError(new FacebookError("Log-in refused"));
			return;
		}
		this.mAccessToken = "stand-in-token-" + this.mAppId;
		final Bundle values = new Bundle();
		values.putString("access_token", this.mAccessToken);
		pListener.onComplete(values);
	}

	/** Keeps the parameters of a post to a feed and answers with the new post's id. */
	public String request(final String pGraphPath, final Bundle pParameters, final String pHttpMethod) throws IOException {
		if (!this.isSessionValid())
			throw new IOException("No valid session");
		synchronized (sPosts) {
			final Bundle post = new Bundle(pParameters);
			post.putString("graph_path", pGraphPath);
			sPosts.add(post);
			return "{\"id\":\"" + sPosts.size() + "\"}";
		}
	}

	/** A test's own call: make log-ins refused (true) or accepted (false). */
	public static void setRefuseLogins(final boolean pRefuse) {
		sRefuseLogins = pRefuse;
	}

	public static List<Bundle> getPosts() {
		synchronized (sPosts) {
			return new ArrayList<Bundle>(sPosts);
		}
	}

	public interface DialogListener {
		void onComplete(Bundle pValues);

		void onFacebookError(FacebookError pError);
	}
}
