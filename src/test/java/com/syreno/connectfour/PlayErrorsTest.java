/*
 * Checks what Play does when a match cannot begin: no network, no server listening, a server built
 * with protocol version 3, and no opponent within the wait. In the first three cases a dialog
 * explains the problem and no tagged child scene is shown. In the last, the waiting scene is left
 * for the main menu.
 */
package com.syreno.connectfour;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PlayErrorsTest {

	@Test
	public void offlinePlayAsksForAConnection() {
		final AppDriver alice = AppDriver.alice();
		final ConnectivityManager manager = (ConnectivityManager) alice.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		alice.play();
		assertEquals("You need an internet connection to play", AppDriver.messageOf(AppDriver.latestDialog()));
		// Scenes such as the waiting scene are tagged with user data, so null means play never got
		// that far.
		assertNull(alice.childScene().getUserData());
	}

	@Test
	public void anUnreachableServerIsReported() {
		final AppDriver alice = AppDriver.alice();
		alice.play();
		assertEquals("Cannot contact the server.\nTry again.", AppDriver.messageOf(AppDriver.latestDialog()));
		assertNull(alice.childScene().getUserData());
	}

	@Test
	public void anotherProtocolVersionAsksForAnUpdate() throws Exception {
		final AppDriver alice = AppDriver.alice();
		// Version 3 differs from the 2 that the other tests use, so the app shows its update
		// prompt instead of starting a match.
		final GameServer server = new GameServer(49201, 3);
		server.start();
		try {
			alice.play();
			assertEquals("Your game version is out of date, please go to market and download it!",
					AppDriver.messageOf(AppDriver.latestDialog()));
			assertNull(alice.childScene().getUserData());
		} finally {
			server.stop();
		}
	}

	@Test
	public void noOpponentWithinThirtySecondsGoesBackToTheMenu() throws Exception {
		final GameServer server = new GameServer(49201, 2);
		server.start();
		try {
			final AppDriver alice = AppDriver.alice();
			alice.play();
			assertEquals("WaitingMenuScene", alice.childScene().getUserData());
			// After 29 s Alice is still waiting; 2 s more crosses the 30-second limit.
			AppDriver.idle(29);
			assertEquals("WaitingMenuScene", alice.childScene().getUserData());
			AppDriver.idle(2);
			assertEquals("Unable to find an opponent, please try again.", AppDriver.messageOf(AppDriver.latestDialog()));
			assertNotNull(alice.menuItem(ConnectFourActivity.BTN_PLAY));
		} finally {
			server.stop();
		}
	}
}
