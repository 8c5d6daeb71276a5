package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Removes a particle once it falls more than pOffset below its stop line (StopYInitializer).
 */
public class DeathYModifier implements IParticleModifier {
	private final float mOffset;

	public DeathYModifier(final float pOffset) {
		this.mOffset = pOffset;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		// Y grows downward and the test is strict: with a stop of 600 and an offset of 20, a
		// particle at 620 lives and one at 620.1 dies.
		if (pParticle.getY() > pParticle.mStopY + this.mOffset) {
			pParticle.setDead(true);
		}
	}
}
