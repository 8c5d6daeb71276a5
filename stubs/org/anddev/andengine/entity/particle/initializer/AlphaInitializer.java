// Stand-in for AndEngine's AlphaInitializer (stubs/): gives each particle an alpha picked from the range.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class AlphaInitializer implements IParticleInitializer {
	private final float mMin;
	private final float mMax;

	public AlphaInitializer(final float pMin, final float pMax) {
		this.mMin = pMin;
		this.mMax = pMax;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setAlpha(MathUtils.random(this.mMin, this.mMax));
	}
}
