package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Picks a velocity as VelocityInitializer does and turns the particle along it, so a streak leans
 * the way it moves: a drop falling down and to the right leans its top to the left.
 */
public class VelocityRotationInitializer extends VelocityInitializer {

	public VelocityRotationInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		super(pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY);
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		// Must run first: the rotation below reads the velocity this call has just stored.
		super.onInitializeParticle(pParticle);
		// atan2(x, y) measures from straight down: a velocity of (1, 1) gives 45 degrees, so the
		// rotation is -45.
		pParticle.setRotation((float) -Math.toDegrees(Math.atan2(pParticle.mMyVelocityX, pParticle.mMyVelocityY)));
	}
}
