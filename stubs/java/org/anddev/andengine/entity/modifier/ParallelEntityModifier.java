/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/** Runs its modifiers side by side until all have finished. */
public class ParallelEntityModifier extends BaseEntityModifier {
	private final IModifier<IEntity>[] mModifiers;

	@SafeVarargs
	public ParallelEntityModifier(final IModifier<IEntity>... pModifiers) {
		super(0, IEaseFunction.LINEAR);
		this.mModifiers = pModifiers;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IModifier<IEntity> modifier : this.mModifiers)
			modifier.reset();
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		for (final IModifier<IEntity> modifier : this.mModifiers)
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
		return used;
	}

	@Override
	protected boolean isDone() {
		for (final IModifier<IEntity> modifier : this.mModifiers)
			if (!modifier.isFinished())
				return false;
		return true;
	}
}
