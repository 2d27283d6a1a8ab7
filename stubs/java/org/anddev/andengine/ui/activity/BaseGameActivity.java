/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Takes its engine from onLoadEngine. The first time it is resumed with window focus it loads the
 * resources and the scene and calls onLoadComplete; while resumed with focus the engine runs.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	private boolean mGameLoaded;
	private boolean mPaused = true;
	private boolean mHasWindowFocus;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	protected abstract void onSetContentView();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.onSetContentView();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mPaused && this.mHasWindowFocus)
			this.doResume();
	}

	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		this.mHasWindowFocus = pHasWindowFocus;
		if (pHasWindowFocus && this.mPaused)
			this.doResume();
		else if (!pHasWindowFocus && !this.mPaused)
			this.doPause();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!this.mPaused)
			this.doPause();
	}

	private void doResume() {
		if (!this.mGameLoaded) {
			this.onLoadResources();
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
			this.mGameLoaded = true;
		}
		this.mPaused = false;
		this.mEngine.start();
	}

	private void doPause() {
		this.mPaused = true;
		this.mEngine.stop();
	}
}
