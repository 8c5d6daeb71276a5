// Stand-in for the engine fork's ShadowFont (stubs/): a Font with a shadow; the two last numbers are the fork's glyph padding.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class ShadowFont extends Font {
	public ShadowFont(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pShadowRadius, final int pShadowColor, final boolean pShadowOnly, final int pPaddingX, final int pPaddingY) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}
}
