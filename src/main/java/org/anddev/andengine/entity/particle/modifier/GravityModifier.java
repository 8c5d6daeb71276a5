/*
 * Applies the acceleration from a GravityVect to each particle's physics handler, both at spawn
 * and on every update. The vector is held by reference and read again on each call, so any change
 * to its AccX or AccY reaches live particles on their next update.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.GravityVect;
import org.anddev.andengine.entity.particle.Particle;

public class GravityModifier extends BaseSingleValueSpanModifier {

	GravityVect grevity;
	public GravityModifier(final float a_rate_min, final float a_rate_max,final GravityVect grav, final float pFromTime, final float pToTime) {
		super(a_rate_min,a_rate_max, pFromTime, pToTime);
    grevity=grav;
	}
	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pNOP) {
    pParticle.getPhysicsHandler().setAccelerationX(grevity.AccX);
    pParticle.getPhysicsHandler().setAccelerationY(grevity.AccY);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pRate) {
    pParticle.getPhysicsHandler().setAccelerationX(grevity.AccX);
    pParticle.getPhysicsHandler().setAccelerationY(grevity.AccY);
	}
}
