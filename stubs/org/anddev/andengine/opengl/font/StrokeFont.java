// Stand-in for the engine fork's StrokeFont (stubs/): a Font with an outline; the two last numbers are the fork's glyph padding.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class StrokeFont extends Font {
	public StrokeFont(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor, final boolean pStrokeOnly, final int pPaddingX, final int pPaddingY) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}
}
