// Stand-in for AndEngine's BaseDoubleValueSpanModifier (stubs/): like the single-value one, with two values moving together.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseDoubleValueSpanModifier extends BaseSingleValueSpanModifier {
	private final float mFromValueB;
	private final float mToValueB;
	private final float mFromTime;
	private final float mToTime;

	public BaseDoubleValueSpanModifier(final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final float pFromTime, final float pToTime) {
		super(pFromValueA, pToValueA, pFromTime, pToTime);
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	protected abstract void onSetInitialValues(Particle pParticle, float pValueA, float pValueB);

	protected abstract void onSetValues(Particle pParticle, float pValueA, float pValueB);

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pValueA) {
		this.onSetInitialValues(pParticle, pValueA, this.mFromValueB);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pValueA) {
		final float percent = (pParticle.getLifeTime() - this.mFromTime) / (this.mToTime - this.mFromTime);
		this.onSetValues(pParticle, pValueA, this.mFromValueB + (this.mToValueB - this.mFromValueB) * percent);
	}
}
