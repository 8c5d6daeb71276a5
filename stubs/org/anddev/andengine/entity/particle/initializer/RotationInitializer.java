// Stand-in for AndEngine's RotationInitializer (stubs/): gives each particle a rotation picked from the range, or a fixed one.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class RotationInitializer implements IParticleInitializer {
	private final float mMin;
	private final float mMax;

	public RotationInitializer(final float pRotation) {
		this(pRotation, pRotation);
	}

	public RotationInitializer(final float pMin, final float pMax) {
		this.mMin = pMin;
		this.mMax = pMax;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setRotation(MathUtils.random(this.mMin, this.mMax));
	}
}
