// Stand-in for AndEngine's BitmapTextureAtlas, for this app: the regions placed in it. No GL upload.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlas {
	private final List<TextureRegion> mTextureRegions = new ArrayList<TextureRegion>();

	/**
	 * Sizes and options are ignored here; AndEngine throws unless both sizes are powers of two.
	 */
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public List<TextureRegion> getTextureRegions() {
		return mTextureRegions;
	}
}
