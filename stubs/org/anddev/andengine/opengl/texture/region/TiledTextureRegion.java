// Stand-in for AndEngine's TiledTextureRegion (stubs/): a region divided into equal tiles, row by row.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Keeps no current tile, unlike AndEngine's setCurrentTileIndex.
 */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public int getTileWidth() {
		return this.getWidth() / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.getHeight() / this.mTileRows;
	}

	public TextureRegion[] getTiles() {
		final TextureRegion[] tiles = new TextureRegion[this.getTileCount()];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new TextureRegion(this.getTexture(), this.getX() + (i % this.mTileColumns) * this.getTileWidth(), this.getY() + (i / this.mTileColumns) * this.getTileHeight(), this.getTileWidth(), this.getTileHeight());
		}
		return tiles;
	}
}
