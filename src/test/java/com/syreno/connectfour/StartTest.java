/*
 * Checks start-up: first the splash scene, with its background and no child scene, then the menu
 * with four buttons and a sound toggle. It also checks quitting, and that the sound setting
 * persists across starts. startWithoutWaiting lets a test inspect the splash before waiting for
 * the scene to change, while start is used where the menu is needed at once. soundToggle returns
 * the first TiledSprite in the menu's child scene.
 */
package com.syreno.connectfour;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void showsTheSplashThenTheMainMenu() {
		final AppDriver app = AppDriver.startWithoutWaiting();
		final Scene splash = app.scene();
		assertEquals("backgrounds/splash.png", AppDriver.assetOf(splash.getBackground().getSprite()));
		assertFalse(splash.hasChildScene());
		// The analytics stub keeps the account only while a session runs, so a non-null value
		// means start-up opened a session.
		assertNotNull(GoogleAnalyticsTracker.getInstance().getSessionAccountId());

		// The scenes are compared by identity, so this waits until the splash scene object has
		// been replaced.
		AppDriver.waitUntil(() -> app.scene() != splash, "the game scene");
		assertTrue(app.childScene() instanceof MenuScene);
		for (int id : new int[] { ConnectFourActivity.BTN_PLAY, ConnectFourActivity.BTN_MORE_GAMES,
				ConnectFourActivity.BTN_QUIT, ConnectFourActivity.BTN_RANK })
			assertNotNull("menu item " + id, app.menuItem(id));
		assertNotNull(soundToggle(app));
	}

	@Test
	public void quitFinishesTheActivity() {
		final AppDriver app = AppDriver.start();
		app.tapMenuItem(ConnectFourActivity.BTN_QUIT);
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void soundToggleMutesAndIsRestoredOnTheNextStart() {
		final AppDriver app = AppDriver.start();
		app.tap(soundToggle(app));
		assertEquals(0f, app.activity.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(1, soundToggle(app).getCurrentTileIndex());
		// The default of true means a missing key would fail this check, so the setting must
		// actually have been written as false.
		assertFalse(app.activity.getPreferences(Context.MODE_PRIVATE).getBoolean("SOUNDS", true));

		// A second start in the same test reads the saved SOUNDS value, so it begins muted with
		// tile 1.
		final AppDriver next = AppDriver.start();
		assertEquals(0f, next.activity.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(1, soundToggle(next).getCurrentTileIndex());
		// Tapping again restores master volume 1 and tile 0.
		next.tap(soundToggle(next));
		assertEquals(1f, next.activity.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(0, soundToggle(next).getCurrentTileIndex());
	}

	private static TiledSprite soundToggle(final AppDriver pApp) {
		final Scene menu = pApp.childScene();
		for (int i = 0; i < menu.getChildCount(); i++) {
			final IEntity child = menu.getChild(i);
			if (child instanceof TiledSprite)
				return (TiledSprite) child;
		}
		return null;
	}
}
