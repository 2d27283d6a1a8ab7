/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the fonts it is asked to load; with no renderer nothing goes to a GPU. */
public class FontManager {
	private final List<Font> mFontsLoaded = new ArrayList<Font>();

	public synchronized void loadFonts(final Font... pFonts) {
		this.mFontsLoaded.addAll(Arrays.asList(pFonts));
	}
}
