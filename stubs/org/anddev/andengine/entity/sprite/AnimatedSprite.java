// Stand-in for this app's own copy of AndEngine's AnimatedSprite, which carried an id and a
// "scaled" flag. No animation is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private int mIdAnimatedSprite;
	private boolean mEscalado;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public void setIdAnimatedSprite(final int pIdAnimatedSprite) {
		mIdAnimatedSprite = pIdAnimatedSprite;
	}

	public boolean isEscalado() {
		return mEscalado;
	}

	public void setEscalado(final boolean pEscalado) {
		mEscalado = pEscalado;
	}
}
