/*
 * Sets each particle's velocity to its stored base velocity times the value passed to onSetValue.
 * For example, a stored (40, -20) with 0.5 gives (20, -10). Nothing is applied at spawn.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class MyVelocityOvertimeModifier extends BaseSingleValueSpanModifier {

	public MyVelocityOvertimeModifier(final float a_velocity_min, final float a_velocity_max, final float pFromTime, final float pToTime) {
		super(a_velocity_min, a_velocity_max, pFromTime, pToTime);
	}
	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pNOP) {
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pRelVelocity) {
		pParticle.getPhysicsHandler().setVelocity(pParticle.mMyVelocityX*pRelVelocity, pParticle.mMyVelocityY*pRelVelocity);
	}
}
