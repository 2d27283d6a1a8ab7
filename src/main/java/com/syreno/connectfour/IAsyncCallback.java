/*
 * Declares two callbacks, run and onComplete, that take no arguments and return nothing.
 */
package com.syreno.connectfour;

public interface IAsyncCallback {
	public void run();

	public void onComplete();
}
