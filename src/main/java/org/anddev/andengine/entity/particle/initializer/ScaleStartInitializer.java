/*
 * Draws a start scale per particle from the given range and only stores it on the particle; it
 * does not call setScale, so the drawn size changes only where that field is read.
 */
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

/**
 * Picks the start scale that ScaleCenterModifier multiplies its span scales by.
 */
public class ScaleStartInitializer implements IParticleInitializer {
	private final float mMinScale;
	private final float mMaxScale;

	public ScaleStartInitializer(final float pMinScale, final float pMaxScale) {
		this.mMinScale = pMinScale;
		this.mMaxScale = pMaxScale;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.mScaleStart = MathUtils.random(this.mMinScale, this.mMaxScale);
	}
}
