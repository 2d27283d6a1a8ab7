package com.syreno.connectfour;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts ConnectFourActivity as a device would (created, resumed, focused) and drives it by touch. */
final class AppDriver {
	final ActivityController<ConnectFourActivity> controller;
	final ConnectFourActivity activity;
	private String[] profile;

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

	static AppDriver alice() {
		return start().profile("Alice", "IT", "30", "F", "android-alice");
	}

	static AppDriver bob() {
		return start().profile("Bob", "DE", "25", "M", "android-bob");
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

	/**
	 * Gives this device a player profile and an ANDROID_ID. Two devices share one process here, so
	 * device() puts them back in place before this device acts.
	 */
	AppDriver profile(final String pName, final String pCountry, final String pAge, final String pGender, final String pAndroidID) {
		profile = new String[] { pName, pCountry, pAge, pGender, pAndroidID };
		return device();
	}

	AppDriver device() {
		activity.getPreferences(Context.MODE_PRIVATE).edit().putString("player_name", profile[0]).putString("country", profile[1])
				.putString("player_age", profile[2]).putString("player_gender", profile[3]).commit();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, profile[4]);
		return this;
	}

	void play() {
		device().tapMenuItem(ConnectFourActivity.BTN_PLAY);
	}

	void key(final int pKeyCode) {
		activity.onKeyDown(pKeyCode, new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
	}

	/** Starts a match between two players: the first waits, the second joins; back when the first may move. */
	static void startMatch(final AppDriver pFirst, final AppDriver pSecond) {
		pFirst.play();
		waitUntil(() -> pFirst.childScene().getUserData() != null, "the first player waiting");
		pSecond.play();
		waitUntil(() -> pFirst.myTurn() && pFirst.discs().getChildCount() == 0, "the first turn");
	}

	static void clickOk(final AlertDialog pDialog) {
		pDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0.1f);
	}

	IEntity discs() {
		return scene().getChild(ConnectFourActivity.LAYER_BOARD).getChild(0).getChild(ConnectFourActivity.LAYER_BOARD_DISCS);
	}

	/** This player may drop a disc now: the board is shown and the turn is its own. */
	boolean myTurn() {
		return activity.touchEnabled && !scene().hasChildScene();
	}

	/** Taps the selector row above a column. */
	void tapColumn(final int pColumn) {
		tap(17 + 446f / 7 * (pColumn + 0.5f), 131 + 27);
	}

	boolean shows(final String pText) {
		return texts(childScene()).contains(pText);
	}

	static List<String> texts(final IEntity pEntity) {
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; pEntity != null && i < pEntity.getChildCount(); i++) {
			final IEntity child = pEntity.getChild(i);
			if (child instanceof Text)
				texts.add(((Text) child).getText());
			texts.addAll(texts(child));
		}
		return texts;
	}

	/**
	 * Plays the columns in turn from the board shown, the first player first. A move counts once the other player's
	 * board holds it; a move that a restored connection took back is played again.
	 */
	static void play(final AppDriver pFirst, final AppDriver pSecond, final int... pColumns) {
		final int played = pFirst.discs().getChildCount();
		for (int i = 0; i < pColumns.length; i++) {
			final AppDriver mover = i % 2 == 0 ? pFirst : pSecond;
			final AppDriver other = i % 2 == 0 ? pSecond : pFirst;
			final int discs = played + i;
			final int column = pColumns[i];
			waitUntil(() -> {
				if (mover.myTurn() && mover.discs().getChildCount() == discs)
					mover.tapColumn(column);
				return other.discs().getChildCount() > discs;
			}, "move " + (i + 1) + " in column " + column);
		}
	}

	static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String messageOf(final AlertDialog pDialog) {
		return shadowOf(pDialog).getMessage().toString();
	}

	/** The asset that a sprite shows. */
	static String assetOf(final Sprite pSprite) {
		return ((AssetBitmapTextureAtlasSource) pSprite.getTextureRegion().getTextureSource()).getAssetPath();
	}
}
