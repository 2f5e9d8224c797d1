// Stand-in for AndEngine's Shape, for this app: position, size, rotation, scale and user data.
// Nothing is drawn.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.scene.Scene;

public abstract class Shape implements Scene.ITouchArea {
	private float mX, mY;
	private final float mWidth, mHeight;
	private float mRotation;
	private float mScale = 1;
	private Object mUserData;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getScale() {
		return mScale;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	/** Scales around the shape's centre. */
	public void setScale(final float pScale) {
		mScale = pScale;
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(final Object pUserData) {
		mUserData = pUserData;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Rotation is ignored here, while AndEngine tests the point against the shape's rotated
		// and scaled corners.
		return Math.abs(pX - (mX + mWidth / 2)) <= mWidth * mScale / 2
				&& Math.abs(pY - (mY + mHeight / 2)) <= mHeight * mScale / 2;
	}
}
