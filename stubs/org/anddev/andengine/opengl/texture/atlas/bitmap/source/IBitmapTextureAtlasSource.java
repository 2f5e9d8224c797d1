// Stand-in for AndEngine's IBitmapTextureAtlasSource, for this app: an image's size.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getWidth();

	int getHeight();
}
