// Stand-in for AndEngine's FileBitmapTextureAtlasSource, for this app: an image file's real size.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import java.io.File;

import android.graphics.BitmapFactory;

/**
 * Reads bounds only; AndEngine's source can also decode the pixels.
 */
public class FileBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final BitmapFactory.Options mBounds = new BitmapFactory.Options();

	public FileBitmapTextureAtlasSource(final File pFile) {
		mBounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pFile.getPath(), mBounds);
	}

	@Override
	public int getWidth() {
		return mBounds.outWidth;
	}

	@Override
	public int getHeight() {
		return mBounds.outHeight;
	}
}
