// Stand-in for the engine fork's ParticleSystem (stubs/): while spawning is on it spawns at its rate
// (mRateMinimum..mRateMaximum a second) up to its cap inside its emitter, runs every initializer and
// modifier on each new particle and every modifier on each tick, moves the particles and removes the
// dead ones. With OneTimeEmitt set it spawns one burst while EmittEnd is 0, then sets EmittEnd to 1
// and EmittEndTime to SystemClock.elapsedRealtime(). It draws nothing.
package org.anddev.andengine.entity.particle;

import android.os.SystemClock;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class ParticleSystem extends Entity {
	public volatile float mRateMinimum;
	public volatile float mRateMaximum;
	public volatile int OneTimeEmitt;
	public volatile int EmittEnd;
	public volatile long EmittEndTime;

	private final BaseParticleEmitter mParticleEmitter;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private final ArrayList<Particle> mParticles = new ArrayList<Particle>();
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueCount;
	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;

	public ParticleSystem(final BaseParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	/** The two numbers are the fork's draw-batching hints for tiled particles; a renderer uses them, this stand-in does not. */
	public ParticleSystem(final BaseParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TiledTextureRegion pTiledTextureRegion, final int pBatchColumns, final int pBatchRows) {
		this(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTiledTextureRegion);
	}

	public BaseParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public TextureRegion[] getTiledTextures() {
		if (this.mTextureRegion instanceof TiledTextureRegion) {
			return ((TiledTextureRegion) this.mTextureRegion).getTiles();
		}
		return new TextureRegion[] { this.mTextureRegion };
	}

	/**
	 * Only stored here; nothing in this stub reads them, while AndEngine applies them as the GL
	 * blend function when drawing.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public synchronized boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public synchronized void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public synchronized void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public synchronized void removeAllParticleInitializer() {
		this.mParticleInitializers.clear();
	}

	public synchronized void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public synchronized void removeAllParticleModifier() {
		this.mParticleModifiers.clear();
	}

	public synchronized int getParticleCount() {
		return this.mParticles.size();
	}

	public synchronized Particle[] getParticles() {
		return this.mParticles.toArray(new Particle[0]);
	}

	public synchronized void reset() {
		this.mParticles.clear();
		this.mParticlesDueCount = 0;
	}

	public synchronized void executeColorAll(final float pRed, final float pGreen, final float pBlue) {
		for (final Particle particle : this.mParticles) {
			particle.setColor(pRed, pGreen, pBlue);
		}
	}

	@Override
	public synchronized void onUpdate(final float pSecondsElapsed) {
		if (this.mParticlesSpawnEnabled) {
			if (this.OneTimeEmitt == 1) {
				if (this.EmittEnd == 0) {
					while (this.mParticles.size() < this.mParticlesMaximum) {
						this.spawnParticle();
					}
					this.EmittEnd = 1;
					this.EmittEndTime = SystemClock.elapsedRealtime();
				}
			} else {
				this.mParticlesDueCount += MathUtils.random(this.mRateMinimum, this.mRateMaximum) * pSecondsElapsed;
				while (this.mParticlesDueCount >= 1) {
					// Each due spawn is used up even when the cap blocks it, so spawns missed at
					// the cap are lost; AndEngine's ParticleSystem keeps them due until room
					// frees.
					this.mParticlesDueCount--;
					if (this.mParticles.size() < this.mParticlesMaximum) {
						this.spawnParticle();
					}
				}
			}
		}
		for (int i = this.mParticles.size() - 1; i >= 0; i--) {
			final Particle particle = this.mParticles.get(i);
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier modifier : this.mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
			if (particle.isDead()) {
				this.mParticles.remove(i);
			}
		}
	}

	private void spawnParticle() {
		final float[] position = new float[2];
		this.mParticleEmitter.getPositionOffset(position);
		final Particle particle = new Particle(position[0], position[1], this.mParticleEmitter.getCenterX(), this.mParticleEmitter.getCenterY(), this.mTextureRegion);
		for (final IParticleInitializer initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles.add(particle);
	}
}
