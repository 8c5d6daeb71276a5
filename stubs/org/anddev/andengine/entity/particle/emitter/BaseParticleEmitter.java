// Stand-in for AndEngine's particle emitter base (stubs/): a centre, and where the next particle starts.
package org.anddev.andengine.entity.particle.emitter;

public abstract class BaseParticleEmitter {
	protected volatile float mCenterX;
	protected volatile float mCenterY;

	public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenterX(final float pCenterX) {
		this.mCenterX = pCenterX;
	}

	public void setCenterY(final float pCenterY) {
		this.mCenterY = pCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	/** Writes the start position of the next particle into pOffset[0] (x) and pOffset[1] (y). */
	public abstract void getPositionOffset(float[] pOffset);
}
