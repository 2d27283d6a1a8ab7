/*
 * Lets a changeable text act as a menu item identified by an ID, with no reaction of its own to
 * being selected or unselected.
 */
package com.syreno.connectfour;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableTextMenuItem extends ChangeableText implements IMenuItem{

	private final int mID;

	public ChangeableTextMenuItem(final int pID, final Font pFont, final String pText) {
		super(0, 0, pFont, pText);
		this.mID = pID;
	

	}

	@Override
	public int getID() {
		return this.mID;
	}

	/**
	 * Selection effects, such as C4MenuItemDecorator's scaling, come from wrapping the item.
	 */
	@Override
	public void onSelected() {

	}

	@Override
	public void onUnselected() {

	}
}
