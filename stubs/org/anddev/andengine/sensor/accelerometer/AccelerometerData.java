// Stand-in for AndEngine's AccelerometerData, for this app: a reading in screen axes.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private final float mX, mY;

	public AccelerometerData(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
