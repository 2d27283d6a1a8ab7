/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/** Runs its modifiers one after the other; time left over by one goes to the next. */
public class SequenceEntityModifier extends BaseEntityModifier {
	private final IModifier<IEntity>[] mModifiers;
	private int mCurrent;

	@SafeVarargs
	public SequenceEntityModifier(final IModifier<IEntity>... pModifiers) {
		super(0, IEaseFunction.LINEAR);
		this.mModifiers = pModifiers;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrent = 0;
		for (final IModifier<IEntity> modifier : this.mModifiers)
			modifier.reset();
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (this.mCurrent < this.mModifiers.length && (used < pSecondsElapsed || pSecondsElapsed == 0)) {
			used += this.mModifiers[this.mCurrent].onUpdate(pSecondsElapsed - used, pItem);
			if (!this.mModifiers[this.mCurrent].isFinished())
				break;
			this.mCurrent++;
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		return this.mCurrent >= this.mModifiers.length;
	}
}
