// Stand-in for AndEngine's TextureOptions (stubs/): how a texture is filtered.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * Holds no GL filter values, unlike AndEngine.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions(false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

	public final boolean mPreMultipyAlpha;

	public TextureOptions(final boolean pPreMultiplyAlpha) {
		this.mPreMultipyAlpha = pPreMultiplyAlpha;
	}
}
