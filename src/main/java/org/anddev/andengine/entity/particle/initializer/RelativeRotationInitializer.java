/*
 * Draws one angle per particle from the given range, keeps it on the particle as the base that a
 * later modifier turns from, and turns the sprite to it at once.
 */
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

/**
 * Picks each particle's own angle, which RelativeRotation2Modifier turns its span angle from.
 */
public class RelativeRotationInitializer implements IParticleInitializer {
	private final float mMinRotation;
	private final float mMaxRotation;

	public RelativeRotationInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.mRelativeRotation = MathUtils.random(this.mMinRotation, this.mMaxRotation);
		// Applying the angle here as well as storing it makes the sprite start at its base angle
		// rather than at zero.
		pParticle.setRotation(pParticle.mRelativeRotation);
	}
}
