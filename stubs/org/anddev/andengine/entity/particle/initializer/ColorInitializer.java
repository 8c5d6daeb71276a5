// Stand-in for AndEngine's ColorInitializer (stubs/): gives each particle its colour; the fork's SetInitializer changes it for the particles spawned after.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public class ColorInitializer implements IParticleInitializer {
	private volatile float mRed;
	private volatile float mGreen;
	private volatile float mBlue;

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.SetInitializer(pRed, pGreen, pBlue);
	}

	public void SetInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setColor(this.mRed, this.mGreen, this.mBlue);
	}
}
