/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Keeps the source last put at each place; a source must fit inside the atlas. */
public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private final Map<String, IBitmapTextureAtlasSource> mSources = new HashMap<String, IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public synchronized void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		if (pX < 0 || pY < 0 || pX + pSource.getWidth() > this.mWidth || pY + pSource.getHeight() > this.mHeight)
			throw new IllegalArgumentException("Source does not fit the atlas at " + pX + "," + pY);
		this.mSources.put(pX + "," + pY, pSource);
	}

	public synchronized IBitmapTextureAtlasSource getTextureAtlasSource(final int pX, final int pY) {
		return this.mSources.get(pX + "," + pY);
	}
}
