// Stand-in for AndEngine's Font (stubs/): a typeface at a size, measuring text roughly as wide as its
// characters at that size; it renders no glyphs.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
	private final float mSize;

	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mSize = pSize;
	}

	public float getStringWidth(final String pText) {
		// Ten characters at size 20 measure 110 here; AndEngine's Font adds up each glyph's own
		// advance.
		return pText.length() * this.mSize * 0.55f;
	}
}
