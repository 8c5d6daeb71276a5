/*
 * Steps a particle through an array of texture regions like a flip-book. The frame index and the
 * next switch time live on the particle, so one modifier instance can drive many particles.
 * onSetInitialValue zeroes that time, and each onSetValue call advances the frame once the
 * particle's life time has passed it.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AnimeSpriteModifier extends BaseSingleValueSpanModifier {
	private final TextureRegion[] mTextureRegionFromTiled;

	public AnimeSpriteModifier(final float a_rate_min, final float a_rate_max, final TextureRegion[] tiled, final float pFromTime, final float pToTime) {
		super(a_rate_min, a_rate_max, pFromTime, pToTime);
		this.mTextureRegionFromTiled = tiled;
	}
	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pNOP) {
		pParticle.setNextTime(0);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pFrames) {
    float lifetime = pParticle.getLifeTime();
    float nexttime = pParticle.getNextTime();
    if (lifetime > nexttime) {
      int mTilePos=pParticle.getAnimPos();
      mTilePos++;
      // Past the last region the index wraps, so with 4 regions it goes 3 to 0.
      if (mTilePos>=mTextureRegionFromTiled.length) { mTilePos=0; }
      pParticle.setAnimPos(mTilePos);
      pParticle.setTexture(mTextureRegionFromTiled[mTilePos]);
      // A non-zero particle rate takes over from the value the base class passes. At 10 per second
      // the next switch lands 0.1 after the current life time, and float division by zero gives
      // infinity instead of throwing.
      if (pParticle.getRate() == 0) {
        pParticle.setNextTime(lifetime + (1 / pFrames));
      } else {
        pParticle.setNextTime(lifetime + (1 / pParticle.getRate()));
      }
    }
	}
}
