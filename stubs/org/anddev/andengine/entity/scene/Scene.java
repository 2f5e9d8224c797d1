// Stand-in for AndEngine's Scene, for this app: its shapes, update handlers, touch areas and
// background. Lists may change while an update or a touch runs through them.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public interface IOnAreaTouchListener {
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface ITouchArea {
		boolean contains(float pX, float pY);
	}

	private final List<Shape> mChildren = new CopyOnWriteArrayList<Shape>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private SpriteBackground mBackground;

	public void attachChild(final Shape pShape) {
		mChildren.add(pShape);
	}

	public boolean detachChild(final Shape pShape) {
		return mChildren.remove(pShape);
	}

	public List<Shape> getChildren() {
		return mChildren;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public SpriteBackground getBackground() {
		return mBackground;
	}

	public void setBackground(final SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	/**
	 * Only the handlers run, while AndEngine's Scene also updates its children.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
	}

	/** The touch areas that contain the touch get it first, the last registered first; then the scene. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final List<ITouchArea> touchAreas = new ArrayList<ITouchArea>(mTouchAreas);
		for (int i = touchAreas.size() - 1; i >= 0 && mOnAreaTouchListener != null; i--) {
			final ITouchArea touchArea = touchAreas.get(i);
			// The scene coordinates are passed as local ones, while AndEngine first converts them
			// into the area's own coordinates.
			if (touchArea.contains(x, y) && mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, touchArea, x, y)) {
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
