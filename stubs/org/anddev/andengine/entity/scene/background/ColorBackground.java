// Stand-in for AndEngine's ColorBackground (stubs/): a background colour the renderer would clear to.
package org.anddev.andengine.entity.scene.background;

/**
 * Keeps no alpha, unlike AndEngine's ColorBackground, which also holds one.
 */
public class ColorBackground {
	private float mRed;
	private float mGreen;
	private float mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.setColor(pRed, pGreen, pBlue);
	}

	public synchronized void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public synchronized float getRed() {
		return this.mRed;
	}

	public synchronized float getGreen() {
		return this.mGreen;
	}

	public synchronized float getBlue() {
		return this.mBlue;
	}
}
