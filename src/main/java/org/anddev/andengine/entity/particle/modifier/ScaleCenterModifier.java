/*
 * Scales a particle around a fixed pivot, with separate X and Y factors taken from the
 * double-value base class. At spawn both the scale and rotation centers move to the pivot, so
 * rotation modifiers also turn about that point. Every update then multiplies the particle's own
 * start scale by the current factors.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ScaleCenterModifier extends BaseDoubleValueSpanModifier{

	public final float xCenter;
	public final float yCenter;

	/**
	 * The uniform form passes the same range for both X and Y.
	 */
	public ScaleCenterModifier(final float pFromScale, final float pToScale, float XCenter, float YCenter, final float pFromTime, final float pToTime) {
		this(pFromScale, pToScale, pFromScale, pToScale, XCenter, YCenter, pFromTime, pToTime);
	}

	public ScaleCenterModifier(final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY, final float XCenter, final float YCenter, final float pFromTime, final float pToTime) {
		super(pFromScaleX, pToScaleX, pFromScaleY, pToScaleY, pFromTime, pToTime);
		xCenter=XCenter;
		yCenter=YCenter;
	}

	@Override
	protected void onSetInitialValues(final Particle pParticle, final float pScaleX, final float pScaleY) {
		pParticle.setScaleCenter(xCenter,yCenter);
		pParticle.setRotationCenter(xCenter,yCenter);
    // With a start scale of 2 and factors 0.5 and 1, the particle is drawn at 1 wide and 2 high.
    pParticle.setScale(pParticle.mScaleStart * pScaleX, pParticle.mScaleStart * pScaleY);
	}

	@Override
	protected void onSetValues(final Particle pParticle, final float pScaleXa, final float pScaleYa) {
    pParticle.setScale(pParticle.mScaleStart * pScaleXa, pParticle.mScaleStart * pScaleYa);
	}
}
