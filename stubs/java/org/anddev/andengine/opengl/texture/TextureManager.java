/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** Keeps the atlases it is asked to load; with no renderer nothing goes to a GPU. */
public class TextureManager {
	private final List<BitmapTextureAtlas> mTexturesLoaded = new ArrayList<BitmapTextureAtlas>();

	public synchronized void loadTextures(final BitmapTextureAtlas... pTextures) {
		this.mTexturesLoaded.addAll(Arrays.asList(pTextures));
	}
}
