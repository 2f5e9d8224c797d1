// Stand-in for AndEngine's TiledTextureRegion, for this app: a region cut into tiles; a sprite
// takes the size of one tile.
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(final int pX, final int pY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		// Here a region's size is one tile's size; AndEngine keeps the full size and gives the
		// tile size separately.
		super(pX, pY, pWidth / pTileColumns, pHeight / pTileRows);
	}
}
