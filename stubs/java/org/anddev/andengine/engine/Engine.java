/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Runs the game loop on the main looper while started: each update runs the queued update-thread
 * runnables, then the scene (with its child scenes) and the camera's HUD, with the seconds elapsed.
 */
public class Engine {
	private static final long UPDATE_INTERVAL_MS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	/**
	 * Updates run on the main thread's looper in this stub, unlike AndEngine, whose engine runs
	 * them on an update thread of its own.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTick) / 1000f);
			Engine.this.mLastTick = now;
			if (Engine.this.mRunning)
				Engine.this.mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, UPDATE_INTERVAL_MS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables)
			runnable.run();
		final Scene scene = this.mScene;
		if (scene != null)
			scene.onUpdate(pSecondsElapsed);
		final HUD hud = this.getCamera().getHUD();
		if (hud != null)
			hud.onUpdate(pSecondsElapsed);
	}

	/** A touch on the view, scaled to the camera; on the update thread when the touch options say so. */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final float scaleX = pView.getWidth() > 0 ? this.getCamera().getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? this.getCamera().getHeight() / pView.getHeight() : 1;
		final TouchEvent touchEvent = TouchEvent.obtain(pEvent.getX() * scaleX, pEvent.getY() * scaleY, pEvent.getActionMasked());
		if (this.mEngineOptions.getTouchOptions().isRunOnUpdateThread())
			this.runOnUpdateThread(() -> this.onSceneTouchEvent(touchEvent));
		else
			this.onSceneTouchEvent(touchEvent);
		return true;
	}

	/** The camera's HUD first, then the scene. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final HUD hud = this.getCamera().getHUD();
		if (hud != null && hud.onSceneTouchEvent(pSceneTouchEvent))
			return true;
		final Scene scene = this.mScene;
		return scene != null && scene.onSceneTouchEvent(pSceneTouchEvent);
	}
}
