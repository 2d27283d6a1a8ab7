/* Stand-in for the Facebook Android SDK's FacebookError (a sign-in service is not rebuilt). */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(final String pMessage) {
		super(pMessage);
	}
}
