// Stand-in for AndEngine's AlphaModifier (stubs/): fades a particle's alpha over a span of its life.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class AlphaModifier extends BaseSingleValueSpanModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		super(pFromAlpha, pToAlpha, pFromTime, pToTime);
	}

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pAlpha) {
		pParticle.setAlpha(pAlpha);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pAlpha) {
		pParticle.setAlpha(pAlpha);
	}
}
