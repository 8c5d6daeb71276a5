// Stand-in for AndEngine's IBitmapTextureAtlasSource (stubs/): something of a size that fills a texture region.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Has no onLoadBitmap, unlike AndEngine's.
 */
public interface IBitmapTextureAtlasSource {
	int getWidth();

	int getHeight();
}
