// Stand-in for AndEngine's Font (stubs/): a typeface at a size, measuring text roughly as wide as its
// characters at that size; it renders no glyphs.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
	private final BitmapTextureAtlas mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;

	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mTypeface = pTypeface;
		this.mSize = pSize;
		this.mColor = pColor;
	}

	public BitmapTextureAtlas getTexture() {
		return this.mTexture;
	}

	public float getSize() {
		return this.mSize;
	}

	public int getColor() {
		return this.mColor;
	}

	public float getLineHeight() {
		return this.mSize;
	}

	public float getStringWidth(final String pText) {
		return pText.length() * this.mSize * 0.55f;
	}
}
