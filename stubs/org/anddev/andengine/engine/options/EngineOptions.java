// Stand-in for AndEngine's EngineOptions, for this app. Only the touch options are read; with no
// renderer or sound, the rest changes nothing.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

	public static class TouchOptions {
		private boolean mRunOnUpdateThread;

		public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
			mRunOnUpdateThread = pRunOnUpdateThread;
			return this;
		}

		public boolean isRunOnUpdateThread() {
			return mRunOnUpdateThread;
		}
	}

	private final TouchOptions mTouchOptions = new TouchOptions();

	/**
	 * All four arguments are dropped, unlike AndEngine, which keeps them for the engine.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}
}
