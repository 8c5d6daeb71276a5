// Stand-in for AndEngine's AccelerationInitializer (stubs/): gives each particle an acceleration picked from the ranges.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class AccelerationInitializer implements IParticleInitializer {
	private final float mMinX;
	private final float mMaxX;
	private final float mMinY;
	private final float mMaxY;

	public AccelerationInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		this.mMinX = pMinX;
		this.mMaxX = pMaxX;
		this.mMinY = pMinY;
		this.mMaxY = pMaxY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		// AndEngine's initializer adds the picked values to the particle's acceleration with
		// accelerate; this stub replaces the acceleration with setAcceleration.
		pParticle.getPhysicsHandler().setAcceleration(MathUtils.random(this.mMinX, this.mMaxX), MathUtils.random(this.mMinY, this.mMaxY));
	}
}
