// Stand-in for the engine fork's multi-colour LinearGradientFillBitmapTextureAtlasSourceDecorator
// (stubs/): a source to be filled with a gradient through the given colours in a direction, of the
// size of the source it decorates; it paints nothing.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class LinearGradientFillBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
	private final IBitmapTextureAtlasSource mSource;

	/**
	 * Colours and direction are dropped; AndEngine's decorator paints with them.
	 */
	public LinearGradientFillBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pSource, final int[] pColors, final LinearGradientDirection pDirection) {
		this.mSource = pSource;
	}

	@Override
	public int getWidth() {
		return this.mSource.getWidth();
	}

	@Override
	public int getHeight() {
		return this.mSource.getHeight();
	}

	public static enum LinearGradientDirection {
		LEFT_TO_RIGHT, RIGHT_TO_LEFT, BOTTOM_TO_TOP, TOP_TO_BOTTOM
	}
}
