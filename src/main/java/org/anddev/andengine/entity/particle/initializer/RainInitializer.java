package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

/**
 * One random depth per drop picks its velocity and scale from the same point of their ranges, so a
 * near drop is both bigger and faster than a far one.
 */
public class RainInitializer implements IParticleInitializer {
	private final float mMinVelocityX;
	private final float mMaxVelocityX;
	private final float mMinVelocityY;
	private final float mMaxVelocityY;
	private final float mMinScale;
	private final float mMaxScale;

	public RainInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY, final float pMinScale, final float pMaxScale) {
		this.mMinVelocityX = pMinVelocityX;
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMinVelocityY = pMinVelocityY;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMinScale = pMinScale;
		this.mMaxScale = pMaxScale;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		// Depth 0 gives the minimum velocity and scale, 1 the maximum: at 0.5, a scale range of
		// 0.5 to 1.5 gives 1.0 and a Y range of 100 to 300 gives 200.
		final float depth = MathUtils.random(0f, 1f);
		// The velocity is kept on the particle as well as given to the physics handler below.
		pParticle.mMyVelocityX = this.mMinVelocityX + (this.mMaxVelocityX - this.mMinVelocityX) * depth;
		pParticle.mMyVelocityY = this.mMinVelocityY + (this.mMaxVelocityY - this.mMinVelocityY) * depth;
		pParticle.getPhysicsHandler().setVelocity(pParticle.mMyVelocityX, pParticle.mMyVelocityY);
		pParticle.setScale(this.mMinScale + (this.mMaxScale - this.mMinScale) * depth);
	}
}
