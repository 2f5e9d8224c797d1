// Stand-in for AndEngine's BaseLiveWallpaperService, for this app: loads the game on create,
// hands the wallpaper's touches to the engine, runs it while the wallpaper is visible, and hands
// accelerometer readings on in screen axes. Nothing is drawn on the surface.
package org.anddev.andengine.extension.ui.livewallpaper;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class BaseLiveWallpaperService extends WallpaperService {
	protected org.anddev.andengine.engine.Engine mEngine;
	private SensorEventListener mAccelerometerListener;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onResumeGame();

	public abstract void onPauseGame();

	public abstract void onUnloadResources();

	public org.anddev.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = onLoadEngine();
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
		mEngine.start();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new WallpaperService.Engine() {
			@Override
			public void onTouchEvent(final MotionEvent pMotionEvent) {
				mEngine.onTouch(pMotionEvent);
			}

			@Override
			public void onVisibilityChanged(final boolean pVisible) {
				if (pVisible) {
					onResume();
				} else {
					onPause();
				}
			}
		};
	}

	@Override
	public void onDestroy() {
		mEngine.stop();
		if (mAccelerometerListener != null) {
			((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mAccelerometerListener);
		}
		onUnloadResources();
		super.onDestroy();
	}

	protected void onResume() {
		mEngine.start();
		onResumeGame();
	}

	protected void onPause() {
		mEngine.stop();
		onPauseGame();
	}

	protected boolean enableAccelerometerSensor(final IAccelerometerListener pAccelerometerListener) {
		final SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) {
			return false;
		}
		mAccelerometerListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				// AndEngine's AccelerometerData remaps readings by display rotation and keeps z;
				// here x is always negated and z dropped, whatever the rotation.
				pAccelerometerListener.onAccelerometerChanged(new AccelerometerData(-pEvent.values[0], pEvent.values[1]));
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		};
		return sensorManager.registerListener(mAccelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
}
