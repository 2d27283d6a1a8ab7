/*
 * Declares the hooks a splash-screen activity supplies: how long the splash lasts, loading of the
 * splash and game resources and scenes, and a notice after the game scene loads.
 */
package com.syreno.connectfour;

import org.anddev.andengine.entity.scene.Scene;

public interface ISplashScreen {

	// ===========================================================
	// Methods
	// ===========================================================

	public int getSplashDuration();

	public Scene onLoadSplashScreenScene();

	public void onLoadSplashScreenResources();

	public void onLoadGameSceneComplete();

	public Scene onLoadGameScene();

	public void onLoadGameResources();

}
