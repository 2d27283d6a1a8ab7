/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final RenderOptions mRenderOptions = new RenderOptions();

	/**
	 * This stub ignores the fullscreen flag, the orientation and the resolution policy, unlike
	 * AndEngine, which keeps them in the options.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	/** The engine always has a sound manager. */
	public void setNeedsSound(final boolean pNeedsSound) {
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	public static class TouchOptions {
		private boolean mRunOnUpdateThread;

		public boolean isRunOnUpdateThread() {
			return this.mRunOnUpdateThread;
		}

		public void setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
			this.mRunOnUpdateThread = pRunOnUpdateThread;
		}
	}

	/** GL extensions only matter to a renderer. */
	public static class RenderOptions {
		public void disableExtensionVertexBufferObjects() {
		}

		public void disableExtensionDrawTexture() {
		}
	}
}
