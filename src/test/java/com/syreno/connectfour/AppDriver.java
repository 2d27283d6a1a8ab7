package com.syreno.connectfour;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts ConnectFourActivity as a device would (created, resumed, focused) and drives it by touch. */
final class AppDriver {
	final ActivityController<ConnectFourActivity> controller;
	final ConnectFourActivity activity;

	private AppDriver() {
		controller = Robolectric.buildActivity(ConnectFourActivity.class).setup().windowFocusChanged(true);
		activity = controller.get();
	}

	/** Starts the app and waits for the main menu. */
	static AppDriver start() {
		final AppDriver driver = new AppDriver();
		waitUntil(() -> driver.menuItem(ConnectFourActivity.BTN_PLAY) != null, "the main menu");
		return driver;
	}

	static AppDriver startWithoutWaiting() {
		return new AppDriver();
	}

	/** Runs the main looper (and so the engines) until the condition holds, 30 s of real time at most. */
	static void waitUntil(final BooleanSupplier pCondition, final String pWhat) {
		final long end = System.currentTimeMillis() + 30000;
		while (!pCondition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("Timed out waiting for " + pWhat);
			idle(0.05f);
			try {
				Thread.sleep(5);
			} catch (final InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void idle(final float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	Scene childScene() {
		return scene().getChildScene();
	}

	/** The menu item with that id in the shown child scene, or null. */
	IMenuItem menuItem(final int pID) {
		final Scene child = childScene();
		for (int i = 0; child != null && i < child.getChildCount(); i++) {
			final IEntity entity = child.getChild(i);
			if (entity instanceof IMenuItem && ((IMenuItem) entity).getID() == pID)
				return (IMenuItem) entity;
		}
		return null;
	}

	void tapMenuItem(final int pID) {
		tap(menuItem(pID));
	}

	void tap(final IShape pShape) {
		final float[] point = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
		tap(point[0], point[1]);
	}

	void tap(final float pX, final float pY) {
		touch(pX, pY, TouchEvent.ACTION_DOWN);
		touch(pX, pY, TouchEvent.ACTION_UP);
	}

	void touch(final float pX, final float pY, final int pAction) {
		activity.getEngine().onSceneTouchEvent(TouchEvent.obtain(pX, pY, pAction));
	}

	/** The asset that a sprite shows. */
	static String assetOf(final Sprite pSprite) {
		return ((AssetBitmapTextureAtlasSource) pSprite.getTextureRegion().getTextureSource()).getAssetPath();
	}
}
