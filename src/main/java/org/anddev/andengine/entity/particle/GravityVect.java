package org.anddev.andengine.entity.particle;

/**
 * A gravity shared by reference: GravityModifier reads AccX and AccY on every tick, so changing
 * them here reaches every particle it drives.
 */
public class GravityVect {
	/**
	 * Both fields start at 0, so there is no pull until they are set.
	 */
	public float AccX;
	public float AccY;
}
