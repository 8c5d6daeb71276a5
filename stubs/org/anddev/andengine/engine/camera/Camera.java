// Stand-in for AndEngine's Camera (stubs/, with the fork's SetCameraDimension): the visible rectangle of the scene.
package org.anddev.andengine.engine.camera;

public class Camera {
	private float mMinX;
	private float mMinY;
	private float mWidth;
	private float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.SetCameraDimension(pX, pY, pWidth, pHeight);
	}

	public synchronized void SetCameraDimension(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public synchronized float getWidth() {
		return this.mWidth;
	}

	public synchronized float getHeight() {
		return this.mHeight;
	}

	public synchronized float getCenterY() {
		return this.mMinY + this.mHeight / 2;
	}

	public synchronized void setCenter(final float pCenterX, final float pCenterY) {
		this.mMinX = pCenterX - this.mWidth / 2;
		this.mMinY = pCenterY - this.mHeight / 2;
	}
}
