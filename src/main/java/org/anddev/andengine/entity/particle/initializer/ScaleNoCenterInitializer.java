package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Scales a particle about its top-left corner instead of its centre. SetScale changes the scale for
 * the particles spawned after it.
 */
public class ScaleNoCenterInitializer implements IParticleInitializer {
	/**
	 * Volatile so that a SetScale from another thread is seen by the next particle that spawns.
	 */
	private volatile float mScale;

	public ScaleNoCenterInitializer(final float pScale) {
		this.mScale = pScale;
	}

	public void SetScale(final float pScale) {
		this.mScale = pScale;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		// With the centre at 0,0 the top-left corner stays in place and the sprite shrinks or
		// grows away from it.
		pParticle.setScaleCenter(0, 0);
		pParticle.setScale(this.mScale);
	}
}
