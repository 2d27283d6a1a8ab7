/*
 * Checks the sharing buttons on Bob's end scene against the Facebook and Heyzap stubs, which keep
 * posts and check-ins in static lists. Before each test, a GameServer on port 49201 is started,
 * Alice and Bob join a match, and Alice leaves with Back and confirms. The setup then waits for
 * Bob's scene to show WINS. After each test, log-ins are accepted again and the server stops.
 */
package com.syreno.connectfour;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.android.Facebook;
import com.heyzap.sdk.HeyzapLib;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

/** Bob's end scene after Alice has left the match. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private final GameServer server = new GameServer(49201, 2);
	private AppDriver bob;

	@Before
	public void endAMatch() throws Exception {
		server.start();
		final AppDriver alice = AppDriver.alice();
		bob = AppDriver.bob();
		AppDriver.startMatch(alice, bob);
		alice.key(KeyEvent.KEYCODE_BACK);
		AppDriver.clickOk(AppDriver.latestDialog());
		AppDriver.waitUntil(() -> bob.shows("WINS"), "Bob's end scene");
	}

	@After
	public void stopServer() {
		Facebook.setRefuseLogins(false);
		server.stop();
	}

	@Test
	public void theFacebookButtonSignsInAndPostsTheEndMessage() {
		// The post list is static and shared by every test in the process. So the count before the
		// tap is the baseline, and this tap's post sits at that index.
		final int posted = Facebook.getPosts().size();
		bob.tap(button("buttons/btn_fb.png"));
		final List<Bundle> posts = Facebook.getPosts();
		assertEquals(posted + 1, posts.size());
		assertEquals("I've defeated Alice!", posts.get(posted).getString("message"));
		assertEquals("Connect Four Multiplayer", posts.get(posted).getString("name"));
		assertEquals("Posted on your wall!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefusedSignInIsToldAndNothingIsPosted() {
		// stopServer resets this, so later tests sign in normally.
		Facebook.setRefuseLogins(true);
		final int posted = Facebook.getPosts().size();
		bob.tap(button("buttons/btn_fb.png"));
		assertEquals(posted, Facebook.getPosts().size());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Facebook login failed"));
	}

	@Test
	public void theHeyzapButtonChecksInWithTheEndMessage() {
		bob.tap(button("buttons/btn_heyzap.png"));
		final List<String> checkins = HeyzapLib.getCheckins();
		// Check-ins also accumulate across tests, so only the last entry belongs to this tap.
		assertEquals("I've defeated Alice!", checkins.get(checkins.size() - 1));
	}

	/**
	 * Finds the first Sprite in the end scene whose asset path equals pAsset, or null when there
	 * is none.
	 */
	private Sprite button(final String pAsset) {
		final Scene end = bob.childScene();
		for (int i = 0; i < end.getChildCount(); i++) {
			final IEntity child = end.getChild(i);
			if (child instanceof Sprite && pAsset.equals(AppDriver.assetOf((Sprite) child)))
				return (Sprite) child;
		}
		return null;
	}
}
