package com.syreno.connectfour;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Shows a splash scene at once and switches to the game scene once game resources are loaded and
 * at least getSplashDuration() has passed.
 */
public abstract class LayoutSplashGameActivity extends LayoutGameActivity
		implements ISplashScreen {

	private Handler mHandler;

	private BitmapTextureAtlas mSplashTextureAtlas;
	private TextureRegion mSplashTextureRegion;
	private boolean mEngineStopPermit = false;

	protected GoogleAnalyticsTracker mTracker;

	private static final String ANALYTICS_UA = "UA-XXXXXXX-X";

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Created on the UI thread, so runnables posted here run on that thread.
		mHandler = new Handler();
	}

	@Override
	public Scene onLoadSplashScreenScene() {
		Scene pScene = new Scene();

		// The splash sprite is always drawn at 480x800, whatever the image size.
		SpriteBackground splashScreen = new SpriteBackground(new Sprite(0, 0,
				480, 800, this.mSplashTextureRegion));
		pScene.setBackground(splashScreen);
		return pScene;
	}

	@Override
	public void onLoadSplashScreenResources() {
		// The splash image at 0,0 must fit in this 1024x1024 atlas.
		mSplashTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR);
		// Then create the managed TextureRegion using that atlas, this is a
		// special kind of TextureRegion linked to the Bitmap in the atlas and
		// that will make sure to place it in the right spot whenever the atlas
		// is loaded to the GPU
		mSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mSplashTextureAtlas, this,
						"backgrounds/splash.png", 0, 0);
		// Finally we have to load the actual texture into the GPU, after this
		// line the TextureRegion can be used
		this.mEngine.getTextureManager().loadTextures(this.mSplashTextureAtlas);
	}

	/**
	 * Sets the game scene, then calls the completion hook; never run before game resources have
	 * loaded.
	 */
	private Runnable complete = new Runnable() {

		public void run() {
			mEngine.setScene(onLoadGameScene());
			onLoadGameSceneComplete();
		}

	};

	@Override
	public int getSplashDuration() {
		return 3000;
	}

	/**
	 * Game resources load on a new thread so the splash scene can be returned and shown straight
	 * away.
	 */
	@Override
	public Scene onLoadScene() {

		Runnable callback = new Runnable() {

			public void run() {

				long startedTime = System.currentTimeMillis();

				onLoadGameResources();
				long time_passed = System.currentTimeMillis() - startedTime;

				// If loading outlasted the splash, complete is posted to the UI thread at once.
				if (time_passed > getSplashDuration())
					mHandler.post(complete);
				else {
					// Example: loading takes 1200 ms against 3000 ms, so complete is posted about
					// 1800 ms later.
					long time_rem = getSplashDuration()
							- (System.currentTimeMillis() - startedTime);
					mHandler.postDelayed(complete, time_rem);
				}
			}

		};

		Thread eventThread = new Thread(callback);

		eventThread.start();

		return onLoadSplashScreenScene();

	}

	@Override
	public void onLoadResources() {
		onLoadSplashScreenResources();
	}

	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		// Until onPause sets the flag, super always sees focus, so losing focus alone does not
		// count as losing it.
		super.onWindowFocusChanged(!this.mEngineStopPermit || pHasWindowFocus);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.mEngineStopPermit = false;

		this.mTracker = GoogleAnalyticsTracker.getInstance();

		// Start tracker with 5 seconds of dispatching interval
		this.mTracker.startNewSession(ANALYTICS_UA, 5, this);

	}

	@Override
	public void onPause() {
		// Set before super.onPause so focus changes during pausing are passed through as they are.
		this.mEngineStopPermit = true;

		// mTracker was set in onResume, which always runs before onPause.
		this.mTracker.stopSession();
		super.onPause();
	}

}
