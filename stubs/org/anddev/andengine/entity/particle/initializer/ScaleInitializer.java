// Stand-in for AndEngine's ScaleInitializer (stubs/): gives each particle a scale picked from the range.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class ScaleInitializer implements IParticleInitializer {
	private final float mMin;
	private final float mMax;

	public ScaleInitializer(final float pMin, final float pMax) {
		this.mMin = pMin;
		this.mMax = pMax;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setScale(MathUtils.random(this.mMin, this.mMax));
	}
}
