/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** A place in an atlas; it shows whatever source was put at that place last. */
public class TextureRegion {
	protected final BitmapTextureAtlas mAtlas;
	protected final int mX;
	protected final int mY;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final BitmapTextureAtlas pAtlas, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mAtlas = pAtlas;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public IBitmapTextureAtlasSource getTextureSource() {
		return this.mAtlas.getTextureAtlasSource(this.mX, this.mY);
	}

	@Override
	public TextureRegion clone() {
		return new TextureRegion(this.mAtlas, this.mX, this.mY, this.mWidth, this.mHeight);
	}
}
