/*
 * Gives an AndEngine texture atlas a bitmap of the width and height fixed at construction, with
 * every pixel transparent. A fresh bitmap is built on each load, in whatever config the atlas asks
 * for.
 */
package com.syreno.connectfour;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A fully transparent bitmap of the given size, put into an atlas to clear it.
 */
public class TransparentBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

	private final int mWidth;
	private final int mHeight;

	public TransparentBitmapTextureAtlasSource(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final Bitmap bitmap = Bitmap.createBitmap(this.mWidth, this.mHeight, pBitmapConfig);
		// Sets every pixel to transparent, so the result does not depend on the bitmap's initial
		// contents.
		bitmap.eraseColor(Color.TRANSPARENT);
		return bitmap;
	}
}
