// Stand-in for AndEngine's Engine, for this app: while started, it updates about 60 times a second
// on the main looper, running the queued touches and then the scene's update handlers. Nothing is
// drawn: the surface is taken to be the camera, so a touch's coordinates are the scene's.
package org.anddev.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long UPDATE_INTERVAL_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			mHandler.postDelayed(this, UPDATE_INTERVAL_MILLIS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public boolean enableVibrator(final Context pContext) {
		return pContext.getSystemService(Context.VIBRATOR_SERVICE) != null;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mUpdateRunnable);
	}

	public void onTouch(final MotionEvent pMotionEvent) {
		// The coordinates are used unconverted, while AndEngine maps surface coordinates through
		// the camera.
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX(), pMotionEvent.getY());
		if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			mTouchEvents.add(touchEvent);
		} else if (mScene != null) {
			mScene.onSceneTouchEvent(touchEvent);
		}
	}

	/**
	 * Runs on the main looper and draws nothing, whereas AndEngine updates on its own thread and
	 * renders each frame.
	 */
	private void onUpdate(final float pSecondsElapsed) {
		final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(mTouchEvents);
		mTouchEvents.clear();
		if (mScene != null) {
			for (final TouchEvent touchEvent : touchEvents) {
				mScene.onSceneTouchEvent(touchEvent);
			}
			mScene.onUpdate(pSecondsElapsed);
		}
	}
}
