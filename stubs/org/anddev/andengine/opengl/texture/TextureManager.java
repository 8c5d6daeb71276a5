// Stand-in for the engine fork's TextureManager (stubs/): textures queued by loadTexture count as
// still to load (GetLoadedNeedSize) until the engine's next tick loads them; a stopped engine
// clears them all.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final ArrayList<BitmapTextureAtlas> mTexturesToBeLoaded = new ArrayList<BitmapTextureAtlas>();
	private final ArrayList<BitmapTextureAtlas> mTexturesLoaded = new ArrayList<BitmapTextureAtlas>();

	public synchronized boolean loadTexture(final BitmapTextureAtlas pTexture) {
		if (this.mTexturesLoaded.contains(pTexture) || this.mTexturesToBeLoaded.contains(pTexture)) {
			return false;
		}
		this.mTexturesToBeLoaded.add(pTexture);
		return true;
	}

	public synchronized int GetLoadedNeedSize() {
		return this.mTexturesToBeLoaded.size();
	}

	public synchronized void clear() {
		this.mTexturesToBeLoaded.clear();
		this.mTexturesLoaded.clear();
	}

	/**
	 * Uploads nothing to GL, unlike AndEngine, which loads queued textures here.
	 */
	public synchronized void updateTextures() {
		this.mTexturesLoaded.addAll(this.mTexturesToBeLoaded);
		this.mTexturesToBeLoaded.clear();
	}
}
