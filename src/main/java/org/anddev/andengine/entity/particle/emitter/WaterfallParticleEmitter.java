package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

/**
 * A rectangle emitter whose particles gather towards the middle of its width, as falling water
 * is densest in the middle of its stream.
 */
public class WaterfallParticleEmitter extends RectangleParticleEmitter {

	public WaterfallParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY, pWidth, pHeight);
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		// The mean of two uniform values peaks at 0.5 and thins out towards 0 and 1: 0.2 and 0.6
		// give 0.4.
		final float across = (MathUtils.random(0f, 1f) + MathUtils.random(0f, 1f)) / 2;
		pOffset[0] = this.mCenterX - this.mWidth / 2 + across * this.mWidth;
		// The height stays uniform; only the width is gathered.
		pOffset[1] = this.mCenterY - this.mHeight / 2 + MathUtils.random(0f, 1f) * this.mHeight;
	}
}
