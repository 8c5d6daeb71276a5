// Stand-in for AndEngine's SpriteBackground (stubs/): a sprite drawn behind the scene, tinted by the background colour.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground extends ColorBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		super(1, 1, 1);
		this.mSprite = pSprite;
	}
}
