package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

/**
 * Picks a velocity as VelocityInitializer does and turns the particle along it, so a streak leans
 * the way it moves: a drop falling down and to the right leans its top to the left.
 */
public class VelocityRotationInitializer implements IParticleInitializer {
	private final float mMinVelocityX;
	private final float mMaxVelocityX;
	private final float mMinVelocityY;
	private final float mMaxVelocityY;

	public VelocityRotationInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.mMinVelocityX = pMinVelocityX;
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMinVelocityY = pMinVelocityY;
		this.mMaxVelocityY = pMaxVelocityY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.mMyVelocityX = MathUtils.random(this.mMinVelocityX, this.mMaxVelocityX);
		pParticle.mMyVelocityY = MathUtils.random(this.mMinVelocityY, this.mMaxVelocityY);
		pParticle.getPhysicsHandler().setVelocity(pParticle.mMyVelocityX, pParticle.mMyVelocityY);
		pParticle.setRotation((float) -Math.toDegrees(Math.atan2(pParticle.mMyVelocityX, pParticle.mMyVelocityY)));
	}
}
