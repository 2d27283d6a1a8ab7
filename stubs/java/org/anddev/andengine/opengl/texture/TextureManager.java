/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** With no renderer, no atlas goes to a GPU: loading does nothing. */
public class TextureManager {
	public void loadTextures(final BitmapTextureAtlas... pTextures) {
	}
}
