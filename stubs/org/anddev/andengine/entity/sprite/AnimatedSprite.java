// Stand-in for AndEngine's AnimatedSprite (stubs/): steps through a range of tiles, each shown for
// its own duration in milliseconds, as the engine ticks.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	private volatile boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private boolean mLoop;
	private int mFrame;
	private long mFrameElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public synchronized void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("pFrameDurations must have one entry per frame of the range");
		}
		this.setCurrentTileIndex(pLastTileIndex);
		this.mFrameDurations = pFrameDurations.clone();
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoop = pLoop;
		this.mFrame = 0;
		this.mFrameElapsed = 0;
		this.setCurrentTileIndex(pFirstTileIndex);
		this.mAnimationRunning = true;
	}

	public synchronized void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	public synchronized void onUpdate(final float pSecondsElapsed) {
		if (!this.mAnimationRunning) {
			return;
		}
		// Each tick is cut to whole milliseconds, so sixty ticks of 0.0169 s count as 960 ms
		// rather than 1014 ms; AndEngine counts the progress in nanoseconds and does not lose this
		// time.
		this.mFrameElapsed += (long) (pSecondsElapsed * 1000);
		while (this.mAnimationRunning && this.mFrameElapsed >= this.mFrameDurations[this.mFrame]) {
			this.mFrameElapsed -= this.mFrameDurations[this.mFrame];
			if (this.mFrame + 1 < this.mFrameDurations.length) {
				this.mFrame++;
			} else if (this.mLoop) {
				this.mFrame = 0;
			} else {
				this.mAnimationRunning = false;
			}
			this.setCurrentTileIndex(this.mFirstTileIndex + this.mFrame);
		}
	}
}
