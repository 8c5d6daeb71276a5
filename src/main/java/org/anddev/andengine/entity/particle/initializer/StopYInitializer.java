package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Sets the line a particle may not pass: StopYModifier halts it there, DeathYModifier removes it.
 */
public class StopYInitializer implements IParticleInitializer {
	private final float mStopY;

	public StopYInitializer(final float pStopY) {
		this.mStopY = pStopY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		// Every particle of the system gets the same line, wherever the emitter puts it.
		pParticle.mStopY = this.mStopY;
	}
}
