package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

/**
 * Gives each particle one grey tone picked from the range, the same on all three channels.
 */
public class ToneColorInitializer implements IParticleInitializer {
	private final float mMinTone;
	private final float mMaxTone;

	public ToneColorInitializer(final float pMinTone, final float pMaxTone) {
		this.mMinTone = pMinTone;
		this.mMaxTone = pMaxTone;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		final float tone = MathUtils.random(this.mMinTone, this.mMaxTone);
		// The three-argument call leaves alpha alone; a tone of 0.5 gives (0.5, 0.5, 0.5).
		pParticle.setColor(tone, tone, tone);
	}
}
