// Stand-in for AndEngine's Camera, for this app. With no renderer, the scene's coordinates are
// the surface's, so nothing reads the camera's rectangle.
package org.anddev.andengine.engine.camera;

public class Camera {
	/**
	 * Drops the rectangle, which AndEngine's Camera keeps.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
