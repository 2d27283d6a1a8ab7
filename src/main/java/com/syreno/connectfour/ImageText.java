/*
 * Shows a text label with an image to its right inside one rectangle, with both centred
 * vertically.
 */
package com.syreno.connectfour;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ImageText extends Rectangle {

	private Text mText;
	private Sprite mSprite;

	public ImageText(float pX, float pY, float pWidth, float pHeight,
			Font pFont, String pText, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		mText = new Text(0, 0, pFont, pText);
		mSprite = new Sprite(0, 0, pTextureRegion);

		// The rectangle takes the taller child's height and overrides the pHeight given to super,
		// so the offsets below centre the shorter child.
		if (mSprite.getHeight() > mText.getHeight())
			this.setHeight(mSprite.getHeight());
		else
			this.setHeight(mText.getHeight());

		mText.setPosition(0, (this.getHeight() / 2.0f)
				- (mText.getHeight() / 2.0f));
		// The sprite starts 5 units past the text's right edge, so text 40 wide puts the sprite at
		// x = 45.
		mSprite.setPosition(mText.getWidth() + 5.0f, (this.getHeight() / 2.0f)
				- (mSprite.getHeight() / 2.0f));
		this.attachChild(mText);
		this.attachChild(mSprite);
	}

}
