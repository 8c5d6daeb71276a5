package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

/**
 * Gives each particle one of the regions at random, and its own rate from the range, which
 * RandomSpriteModifier and AnimeSpriteModifier use in place of theirs.
 */
public class RandomSpriteInitializer implements IParticleInitializer {
	private final float mMinRate;
	private final float mMaxRate;
	private final TextureRegion[] mTextureRegions;

	public RandomSpriteInitializer(final float pMinRate, final float pMaxRate, final TextureRegion[] pTextureRegions) {
		this.mMinRate = pMinRate;
		this.mMaxRate = pMaxRate;
		this.mTextureRegions = pTextureRegions;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		// One index picks both the animation position and the texture, so the two always match.
		final int tile = MathUtils.random(0, this.mTextureRegions.length - 1);
		pParticle.setAnimPos(tile);
		pParticle.setTexture(this.mTextureRegions[tile]);
		// Drawn once per particle, so each keeps its own rate for its whole life.
		pParticle.setRate(MathUtils.random(this.mMinRate, this.mMaxRate));
	}
}
