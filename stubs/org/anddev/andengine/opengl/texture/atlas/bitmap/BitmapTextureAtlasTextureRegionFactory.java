// Stand-in for the engine fork's BitmapTextureAtlasTextureRegionFactory (stubs/): opens the asset
// (a missing file fails), takes its size from the PNG header, optionally shrunk by a whole scale,
// and places the region, or its tiles, on the atlas. No pixels are decoded.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		return createFromAsset(pAtlas, pContext, pAssetPath, pX, pY, 1);
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY, final int pScale) {
		final int[] size = readSize(pContext, pAssetPath);
		final int width = size[0] / pScale;
		final int height = size[1] / pScale;
		pAtlas.checkFits(pAssetPath, pX, pY, width, height);
		// The region is not added to the atlas, unlike AndEngine, which adds its source so pixels
		// load.
		return new TextureRegion(pAtlas, pX, pY, width, height);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pContext, pAssetPath);
		pAtlas.checkFits(pAssetPath, pX, pY, size[0], size[1]);
		return new TiledTextureRegion(pAtlas, pX, pY, size[0], size[1], pTileColumns, pTileRows);
	}

	public static TextureRegion createFromSource(final BitmapTextureAtlas pAtlas, final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		pAtlas.checkFits(pSource.toString(), pX, pY, pSource.getWidth(), pSource.getHeight());
		return new TextureRegion(pAtlas, pX, pY, pSource.getWidth(), pSource.getHeight());
	}

	/**
	 * Takes the size from the PNG header alone, so any asset that is not a PNG fails here, whereas
	 * AndEngine sizes any image Android's BitmapFactory can decode.
	 */
	private static int[] readSize(final Context pContext, final String pAssetPath) {
		try {
			final InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
			try {
				final DataInputStream data = new DataInputStream(in);
				final byte[] header = new byte[16];
				data.readFully(header);
				if ((header[1] & 0xff) != 'P' || (header[2] & 0xff) != 'N' || (header[3] & 0xff) != 'G') {
					throw new IllegalArgumentException(sAssetBasePath + pAssetPath + " is not a PNG image");
				}
				return new int[] { data.readInt(), data.readInt() };
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + sAssetBasePath + pAssetPath, e);
		}
	}
}
