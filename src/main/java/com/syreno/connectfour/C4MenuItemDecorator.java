/*
 * Wraps a menu item so that its scale animates between an unselected and a selected size over a
 * fixed duration whenever the menu selects, unselects or resets it. Each animation starts from the
 * current scale, so an interrupted one carries on from wherever it stopped.
 */
package com.syreno.connectfour;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.BaseMenuItemDecorator;

public class C4MenuItemDecorator extends BaseMenuItemDecorator {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mUnselectedScale;
	private final float mSelectedScale;
	private final float mDuration;

	// ===========================================================
	// Constructors
	// ===========================================================

	public C4MenuItemDecorator(final IMenuItem pMenuItem, final float pDuration, final float pUnselectedScale, final float pSelectedScale) {
		super(pMenuItem);
		this.mDuration = pDuration;
		this.mSelectedScale = pSelectedScale;
		this.mUnselectedScale = pUnselectedScale;

		// Starts at the unselected size without animating.
		this.setScale(pUnselectedScale);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onMenuItemSelected(final IMenuItem pMenuItem) {
		// Clearing first stops a running scale animation from competing with the new one.
		this.clearEntityModifiers();
		this.registerEntityModifier(new ScaleModifier(this.mDuration, this.getScaleX(), this.mSelectedScale));
	}

	@Override
	protected void onMenuItemUnselected(final IMenuItem pMenuItem) {
		this.clearEntityModifiers();
		this.registerEntityModifier(new ScaleModifier(this.mDuration, this.getScaleX(), this.mUnselectedScale));
	}

	@Override
	protected void onMenuItemReset(final IMenuItem pMenuItem) {
		this.clearEntityModifiers();

		// Skips the animation when the item is already at its unselected size.
		if (this.getScaleX() != this.mUnselectedScale) {
			this.registerEntityModifier(new ScaleModifier(this.mDuration, this.getScaleX(), this.mUnselectedScale));
		}
	}
}
