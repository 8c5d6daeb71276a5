/*
 * At spawn the rotation is the passed value. Each update multiplies the particle's relative
 * rotation by the passed value, so 30 times 2 gives 60 and a passed 0 gives 0.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class RelativeRotationModifier extends BaseSingleValueSpanModifier {

	public RelativeRotationModifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
		super(pFromRotation, pToRotation, pFromTime, pToTime);
	}

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pRotation) {
		pParticle.setRotation(pRotation);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pRotation) {
    pParticle.setRotation(pParticle.mRelativeRotation * pRotation);
	}
}
