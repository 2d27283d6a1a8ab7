/*
 * Draws one game piece, a coloured sprite with a shadow sprite, and either drops it into place
 * with an animation or places it directly. The constructor records the target cell and position
 * and builds both sprites fully transparent. onAttached runs when the piece joins the scene and
 * starts the fall and the fade-in. When the fall path ends, onPathFinished runs the optional
 * callback given at construction, so the caller can continue only after the piece has landed.
 */
package com.syreno.connectfour;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.PathModifier.IPathModifierListener;
import org.anddev.andengine.entity.modifier.PathModifier.Path;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;
import org.anddev.andengine.util.modifier.ease.EaseExponentialIn;

public class Disc extends Entity implements IPathModifierListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final float BASE_DURATION = 0.8f;

	// ===========================================================
	// Fields
	// ===========================================================

	private int mRowIndex;
	/**
	 * The grid indices are used only by the getters and for the fall timing; they do not affect
	 * where the disc is drawn.
	 */
	private int mColIndex;

	/**
	 * The coloured piece and its shadow are children of this entity at local 0,0, so moving the
	 * entity moves both together.
	 */
	private Sprite mDisc;
	private Sprite mShadow;

	/**
	 * Optional callback run once the fall path completes; null means nothing runs.
	 */
	private Runnable mRunnable;
	/**
	 * Target position in scene coordinates. It serves as the fall end point, as the bounce anchor
	 * and as the position for non-animated placement.
	 */
	private float mX, mY;

	/**
	 * Fall path from the top edge (y = 0) straight down to the target, with x kept fixed.
	 */
	private Path mPath;
	private Boolean mAnimated;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Disc(final float pX, final float pY, final TextureRegion pDiscTextureRegion, final int pColIndex, final int pRowIndex, final Runnable pRunnable, final Boolean pAnimated) {
		this.mRowIndex = pRowIndex;
		this.mColIndex = pColIndex;
		
		this.mRunnable = pRunnable;
		this.mX = pX;
		this.mY = pY;
		this.mAnimated = pAnimated;

		this.mPath = new Path(2).to(pX, 0).to(pX, pY);

		this.mDisc = new Sprite(0, 0, pDiscTextureRegion);
		this.mShadow = new Sprite(0, 0, ConnectFourActivity.mDiscShadowTextureRegion);
		this.mDisc.setAlpha(0);
		this.mShadow.setAlpha(0);

		this.attachChild(this.mDisc);
		this.attachChild(this.mShadow);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onAttached() {
		// Fall time drops by one sixth of BASE_DURATION per row index. Row 0 takes 0.8 s, row 3
		// takes 0.8 - 3 * 0.133 = 0.4 s, and row 5 takes about 0.133 s.
		if (this.mAnimated) {
			// Lower rows have a shorter distance to fall
			final float duration = BASE_DURATION - (this.mRowIndex * (BASE_DURATION / 6));
			// Only the coloured sprite is turned, by Tools.getNextInt(360) degrees, so the shadow
			// keeps its orientation.
			this.mDisc.setRotation(Tools.getNextInt(360));
			// Runs the fall, which reports to this listener, then a 0.3 s bounce 20 pixels up and
			// back to the same spot. The bounce has no listener, so the callback fires at landing,
			// before the bounce starts.
			this.registerEntityModifier(new SequenceEntityModifier(
					new PathModifier(duration, this.mPath, this, EaseExponentialIn.getInstance()),

					new PathModifier(0.3f, new Path(3).to(this.mX, this.mY).to(this.mX, this.mY - 20).to(this.mX, this.mY), EaseCubicOut.getInstance())
					));
		} else {
			// Without animation the disc jumps to its target and the callback never runs, because
			// no path is registered.
			this.setPosition(mX, mY);
		}

		super.onAttached();

		// Both branches fade the sprites from 0 to 1 over 0.2 s, undoing the zero alpha set in the
		// constructor.
		this.mDisc.registerEntityModifier(new AlphaModifier(0.2f, 0, 1));
		this.mShadow.registerEntityModifier(new AlphaModifier(0.2f, 0, 1));
	}

	@Override
	public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {

	}

	@Override
	public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {

	}

	@Override
	public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {

	}

	/**
	 * Called only at the end of the fall path, so the callback runs once per animated disc.
	 */
	@Override
	public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {
		if (this.mRunnable != null) {
			this.mRunnable.run();
		}
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public void setAlpha(final float pAlpha) {
		// Alpha is passed to both child sprites, so fading the disc also fades its shadow.
		this.mDisc.setAlpha(pAlpha);
		this.mShadow.setAlpha(pAlpha);
	}

	/**
	 * Rotation goes only to the coloured sprite; the shadow is not turned.
	 */
	@Override
	public void setRotation(final float pRotation) {
		this.mDisc.setRotation(pRotation);
	}
	
	public int getColIndex() {
		return this.mColIndex;
	}

	public int getRowIndex() {
		return this.mRowIndex;
	}
}
