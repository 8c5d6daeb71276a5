/*
 * At spawn the rotation is the passed value alone. Each update adds the passed value to the
 * particle's stored relative rotation, so 30 plus 90 faces 120.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class RelativeRotation2Modifier extends BaseSingleValueSpanModifier {

	public RelativeRotation2Modifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
		super(pFromRotation, pToRotation, pFromTime, pToTime);
	}

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pRotation) {
		pParticle.setRotation(pRotation);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pRotation) {
    float r=pParticle.mRelativeRotation + pRotation;
		pParticle.setRotation(r);
	}
}
