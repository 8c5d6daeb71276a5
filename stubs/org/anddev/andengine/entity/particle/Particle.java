// Stand-in for the engine fork's Particle (stubs/): a moving sprite with a life time and the extra
// per-particle values that the fork's initializers and modifiers share.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Particle extends Entity {
	public float mMyVelocityX;
	public float mMyVelocityY;
	public float mRelativeRotation;
	public float mScaleStart = 1;
	public float mSpinX;
	public float mSpinY;
	public float mSpinAngleP = 1;
	public float mSpinSizeP = 1;
	public float mStopY = Float.MAX_VALUE;

	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
	private TextureRegion mTextureRegion;
	private float mLifeTime;
	private float mDeathTime = -1;
	private boolean mDead;
	private float mNextTime;
	private float mRate;
	private int mAnimPos;
	private final float mCenterX;
	private final float mCenterY;

	public Particle(final float pX, final float pY, final float pCenterX, final float pCenterY, final TextureRegion pTextureRegion) {
		super(pX, pY);
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mTextureRegion = pTextureRegion;
	}

	public PhysicsHandler getPhysicsHandler() {
		return this.mPhysicsHandler;
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public void setTexture(final TextureRegion pTextureRegion) {
		this.mTextureRegion = pTextureRegion;
	}

	public float getLifeTime() {
		return this.mLifeTime;
	}

	public void setLifeTime(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}

	public void setDeathTime(final float pDeathTime) {
		this.mDeathTime = pDeathTime;
	}

	public boolean isDead() {
		return this.mDead;
	}

	public void setDead(final boolean pDead) {
		this.mDead = pDead;
	}

	public float getNextTime() {
		return this.mNextTime;
	}

	public void setNextTime(final float pNextTime) {
		this.mNextTime = pNextTime;
	}

	public float getRate() {
		return this.mRate;
	}

	public void setRate(final float pRate) {
		this.mRate = pRate;
	}

	public int getAnimPos() {
		return this.mAnimPos;
	}

	public void setAnimPos(final int pAnimPos) {
		this.mAnimPos = pAnimPos;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// This stub keeps ageing and moving a particle after it is dead, where AndEngine's
		// Particle stops; its ParticleSystem removes the particle in the same tick.
		this.mLifeTime += pSecondsElapsed;
		this.mPhysicsHandler.onUpdate(pSecondsElapsed);
		if (this.mDeathTime != -1 && this.mLifeTime > this.mDeathTime) {
			this.mDead = true;
		}
	}
}
