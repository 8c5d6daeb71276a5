/*
 * onSetInitialValue sets the particle's rotation to the starting value the base class passes.
 * onSetValue reads the position without changing the particle, so this modifier leaves the
 * rotation at that start value.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class CopyOfSpinModifier extends BaseSingleValueSpanModifier {

	public CopyOfSpinModifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
		super(pFromRotation, pToRotation, pFromTime, pToTime);
	}

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pRotation) {
		pParticle.setRotation(pRotation);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pRotation) {
		final float mOldX = pParticle.getX();
		final float mOldY = pParticle.getY();
	}
}
