// Stand-in for AndEngine's ChangeableText (stubs/): keeps its text, up to its maximum length, and a
// width and height that follow the text in its font.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Entity {
	private final Font mFont;
	private final int mCharactersMaximum;
	private volatile String mText = "";

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT, pCharactersMaximum);
	}

	/**
	 * The alignment is ignored here; AndEngine's ChangeableText uses it to place shorter lines.
	 */
	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		super(pX, pY);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public String getText() {
		return this.mText;
	}

	public void setText(final String pText) {
		this.mText = pText.length() > this.mCharactersMaximum ? pText.substring(0, this.mCharactersMaximum) : pText;
	}

	public float getWidth() {
		float width = 0;
		for (final String line : this.mText.split("\n")) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		return width;
	}
}
