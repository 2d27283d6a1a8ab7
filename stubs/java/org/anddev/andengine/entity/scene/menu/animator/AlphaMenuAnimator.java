/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.entity.scene.menu.animator;

import java.util.List;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/** Places the items centred in one column, the column centred in the camera; nothing is animated. */
public class AlphaMenuAnimator {
	private final float mMenuItemSpacing;

	public AlphaMenuAnimator() {
		this(0);
	}

	public AlphaMenuAnimator(final float pMenuItemSpacing) {
		this.mMenuItemSpacing = pMenuItemSpacing;
	}

	public void buildAnimations(final List<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		float height = this.mMenuItemSpacing * (pMenuItems.size() - 1);
		for (final IMenuItem item : pMenuItems)
			height += item.getHeight();
		float y = (pCameraHeight - height) / 2;
		for (final IMenuItem item : pMenuItems) {
			item.setPosition((pCameraWidth - item.getWidth()) / 2, y);
			y += item.getHeight() + this.mMenuItemSpacing;
		}
	}
}
