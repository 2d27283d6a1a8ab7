/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.opengl.font;

/** With no renderer, no font goes to a GPU: loading does nothing. */
public class FontManager {
	public void loadFonts(final Font... pFonts) {
	}
}
