/*
 * Moves a particle in a circle by adding a polar offset to its position. Each update subtracts the
 * offset the previous call stored on the particle and computes a new one from the angle and
 * radius, each scaled by the particle's own factors. It then adds the new offset back, so other
 * motion on the particle is kept.
 */
package org.anddev.andengine.entity.particle.modifier;

import android.util.FloatMath;

import org.anddev.andengine.entity.particle.Particle;

public class SpinModifier extends BaseDoubleValueSpanModifier {

	/**
	 * The short form keeps size and angle constant across the span.
	 */
	public SpinModifier(final float pSpinSize, final float pSpinAngle, final float pFromTime, final float pToTime) {
		this(pSpinSize, pSpinSize, pSpinAngle, pSpinAngle, pFromTime, pToTime);
	}

	public SpinModifier(final float pFromSpinSize, final float pToSpinSize, final float pFromSpinAngle, final float pToSpinAngle, final float pFromTime, final float pToTime) {
		super(pFromSpinSize, pToSpinSize, pFromSpinAngle, pToSpinAngle, pFromTime, pToTime);
	}

	@Override
	protected void onSetInitialValues(final Particle pParticle, final float pSpinSize, final float pSpinAngle) {
	}

	@Override
	protected void onSetValues(final Particle pParticle, final float pSpinSize, final float pSpinAngle) {
		float ia=pSpinAngle*pParticle.mSpinAngleP;
		float ir=pSpinSize*pParticle.mSpinSizeP;
		// Subtracting the old offset first stops offsets from piling up from one update to the
		// next.
		float x=pParticle.getX()-pParticle.mSpinX;
		float y=pParticle.getY()-pParticle.mSpinY;
		// Angles are radians, so radius 5 at angle 0 gives (5, 0) and at pi/2 gives (0, 5).
		pParticle.mSpinX=FloatMath.cos(ia)*ir;
		pParticle.mSpinY=FloatMath.sin(ia)*ir;
		x+=pParticle.mSpinX;
		y+=pParticle.mSpinY;

		pParticle.setPosition(x,y);
	}
}
