/*
 * Gives a particle a randomly chosen texture region from an array, at a set rate. Timing works
 * like the animated sprite modifier: onSetInitialValue zeroes the particle's next time, and each
 * onSetValue that finds the life time past it picks a region and schedules the next pick.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class RandomSpriteModifier extends BaseSingleValueSpanModifier {
	private final TextureRegion[] mTextureRegionFromTiled;

	public RandomSpriteModifier(final float a_rate_min, final float a_rate_max, final TextureRegion[] tiled, final float pFromTime, final float pToTime) {
		super(a_rate_min, a_rate_max, pFromTime, pToTime);
		this.mTextureRegionFromTiled = tiled;
	}
	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pNOP) {
		pParticle.setNextTime(0);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pRate) {
    float lifetime = pParticle.getLifeTime();
    float nexttime = pParticle.getNextTime();
    if (lifetime > nexttime) {
      // The upper bound is length - 1 because the range includes both ends, so every region, first
      // to last, can be picked.
      int mTilePos=MathUtils.random(0, mTextureRegionFromTiled.length - 1);
      pParticle.setTexture(mTextureRegionFromTiled[mTilePos]);
      // A non-zero particle rate wins; otherwise the interval is one over the passed value.
      if (pParticle.getRate() == 0) {
        pParticle.setNextTime(lifetime + (1 / pRate));
      } else {
        pParticle.setNextTime(lifetime + (1 / pParticle.getRate()));
      }
    }
	}
}
