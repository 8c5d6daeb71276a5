// Stand-in for AndEngine's RectangleParticleEmitter (stubs/): particles start anywhere in a rectangle around the centre.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class RectangleParticleEmitter extends BaseParticleEmitter {
	protected volatile float mWidth;
	protected volatile float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX - this.mWidth / 2 + MathUtils.RANDOM.nextFloat() * this.mWidth;
		pOffset[1] = this.mCenterY - this.mHeight / 2 + MathUtils.RANDOM.nextFloat() * this.mHeight;
	}
}
