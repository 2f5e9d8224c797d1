// Stand-in for AndEngine's TextureManager, for this app: keeps the loaded atlases. No GL upload.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final List<BitmapTextureAtlas> mTexturesLoaded = new ArrayList<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		if (mTexturesLoaded.contains(pTexture)) {
			return false;
		}
		return mTexturesLoaded.add(pTexture);
	}

	public boolean unloadTexture(final BitmapTextureAtlas pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}

	public List<BitmapTextureAtlas> getTexturesLoaded() {
		return mTexturesLoaded;
	}
}
