/* Stand-in for the Heyzap SDK (a social sign-in service is not rebuilt): it keeps each check-in message and posts nothing. */
package com.heyzap.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HeyzapLib {
	private static final List<String> sCheckins = new ArrayList<String>();

	public static void load(final Context pContext) {
	}

	public static synchronized void checkin(final Context pContext, final String pMessage) {
		sCheckins.add(pMessage);
	}

	public static synchronized List<String> getCheckins() {
		return new ArrayList<String>(sCheckins);
	}
}
