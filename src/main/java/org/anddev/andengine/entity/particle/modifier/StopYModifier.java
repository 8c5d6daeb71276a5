/*
 * Zeroes a particle's velocity once its Y passes a threshold stored on the particle, then moves
 * that threshold 10 units beyond the current Y. For example, with a threshold of 100 and a
 * particle at 105, the particle stops and the threshold becomes 115.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class StopYModifier extends BaseSingleValueSpanModifier {

	public StopYModifier(final float pFromNOP, final float pToNOP, final float pFromTime, final float pToTime) {
		super(pFromNOP, pToNOP, pFromTime, pToTime);
	}
	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pNOP) {
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pNOP) {
    if (pParticle.getY()>pParticle.mStopY) {
      pParticle.getPhysicsHandler().setVelocity(0.0f, 0.0f);
      pParticle.mStopY=pParticle.getY()+10.0f;
    }
	}
}
