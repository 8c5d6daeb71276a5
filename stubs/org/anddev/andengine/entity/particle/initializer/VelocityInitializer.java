// Stand-in for AndEngine's VelocityInitializer (stubs/): gives each particle a velocity picked from the ranges, kept also as its base velocity.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class VelocityInitializer implements IParticleInitializer {
	private final float mMinX;
	private final float mMaxX;
	private final float mMinY;
	private final float mMaxY;

	public VelocityInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		this.mMinX = pMinX;
		this.mMaxX = pMaxX;
		this.mMinY = pMinY;
		this.mMaxY = pMaxY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.mMyVelocityX = MathUtils.random(this.mMinX, this.mMaxX);
		pParticle.mMyVelocityY = MathUtils.random(this.mMinY, this.mMaxY);
		pParticle.getPhysicsHandler().setVelocity(pParticle.mMyVelocityX, pParticle.mMyVelocityY);
	}
}
