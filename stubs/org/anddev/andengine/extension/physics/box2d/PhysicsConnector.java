// Stand-in for AndEngine's PhysicsConnector, for this app: moves a shape to its body.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Unlike AndEngine's connector, this one is no update handler of its own: only
 * PhysicsWorld.onUpdate drives it, with no elapsed time.
 */
public class PhysicsConnector {
	private final Shape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition, mUpdateRotation;

	public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	public Shape getShape() {
		return mShape;
	}

	public Body getBody() {
		return mBody;
	}

	void onUpdate() {
		if (mUpdatePosition) {
			final Vector2 centre = mBody.getPosition();
			mShape.setPosition(centre.x * PhysicsWorld.PIXEL_TO_METER_RATIO - mShape.getWidth() / 2,
					centre.y * PhysicsWorld.PIXEL_TO_METER_RATIO - mShape.getHeight() / 2);
		}
		if (mUpdateRotation) {
			mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
		}
	}
}
