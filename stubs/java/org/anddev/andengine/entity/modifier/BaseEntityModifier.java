/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Changes an entity over its duration: each update hands onSetValue the eased share of the way
 * done. Listeners hear when it starts and when it finishes.
 */
public abstract class BaseEntityModifier implements IModifier<IEntity> {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private final List<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected BaseEntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mEaseFunction = pEaseFunction;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		this.mModifierListeners.add(pModifierListener);
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = this.mFinished = false;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished)
			return 0;
		if (!this.mStarted) {
			this.mStarted = true;
			for (final IModifierListener<IEntity> listener : this.mModifierListeners)
				listener.onModifierStarted(this, pItem);
		}
		final float used = this.onManagedUpdate(pSecondsElapsed, pItem);
		this.mSecondsElapsed += used;
		if (this.isDone()) {
			this.mFinished = true;
			for (final IModifierListener<IEntity> listener : this.mModifierListeners)
				listener.onModifierFinished(this, pItem);
		}
		return used;
	}

	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		final float elapsed = this.mSecondsElapsed + used;
		this.onSetValue(pItem, elapsed >= this.mDuration ? 1 : this.mEaseFunction.getPercentage(elapsed, this.mDuration));
		return used;
	}

	protected boolean isDone() {
		return this.mSecondsElapsed >= this.mDuration;
	}

	protected void onSetValue(final IEntity pItem, final float pPercentage) {
	}

	protected static float between(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
