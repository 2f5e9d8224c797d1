// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory, for this app: places images,
// at their real size, in an atlas as regions. No GL upload.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * AndEngine rejects a base path that is neither empty nor ends in a slash; this stub takes any
	 * string.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + sAssetBasePath + pAssetPath, e);
		}
		final TiledTextureRegion region = new TiledTextureRegion(pTexturePositionX, pTexturePositionY,
				bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
		// AndEngine checks that the region fits inside the atlas; here any position and size is
		// accepted.
		pBitmapTextureAtlas.getTextureRegions().add(region);
		return region;
	}

	public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pSource,
			final int pTexturePositionX, final int pTexturePositionY) {
		final TextureRegion region = new TextureRegion(pTexturePositionX, pTexturePositionY, pSource.getWidth(), pSource.getHeight());
		pBitmapTextureAtlas.getTextureRegions().add(region);
		return region;
	}
}
