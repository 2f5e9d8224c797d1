// Stand-in for AndEngine's TextureOptions, for this app. With no GL upload, filtering changes nothing.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
