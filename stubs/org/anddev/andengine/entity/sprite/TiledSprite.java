// Stand-in for AndEngine's TiledSprite (stubs/): a sprite showing one tile of a tiled region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Sprite {
	/**
	 * Kept per sprite here; AndEngine keeps the current tile in the TiledTextureRegion, so sprites
	 * sharing one region share their tile.
	 */
	private volatile int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) this.mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= this.getTextureRegion().getTileCount()) {
			throw new IllegalArgumentException("Tile index " + pTileIndex + " is outside the region's tiles");
		}
		this.mCurrentTileIndex = pTileIndex;
	}
}
