/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A node of the scene tree. Each update runs its update handlers, then its entity modifiers (a
 * finished one is dropped), then its children. The lists may change while they are walked.
 */
public class Entity implements IEntity {
	private IEntity mParent;
	private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<IModifier<IEntity>> mEntityModifiers = new CopyOnWriteArrayList<IModifier<IEntity>>();
	private final float mInitialX;
	private final float mInitialY;
	private float mX;
	private float mY;
	private float mScale = 1;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private Object mUserData;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mInitialX = this.mX = pX;
		this.mInitialY = this.mY = pY;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity))
			return false;
		pEntity.setParent(null);
		return true;
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren)
			this.detachChild(child);
	}

	@Override
	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public int getChildIndex(final IEntity pEntity) {
		return this.mChildren.indexOf(pEntity);
	}

	@Override
	public void callOnChildren(final IEntityCallable pEntityCallable) {
		for (final IEntity child : this.mChildren)
			pEntityCallable.call(child);
	}

	@Override
	public void callOnChildren(final IEntityMatcher pEntityMatcher, final IEntityCallable pEntityCallable) {
		for (final IEntity child : this.mChildren)
			if (pEntityMatcher.matches(child))
				pEntityCallable.call(child);
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public float getInitialX() {
		return this.mInitialX;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getScaleX() {
		return this.mScale;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	/**
	 * This stub ignores the rotation, unlike AndEngine, which stores it on the entity.
	 */
	@Override
	public void setRotation(final float pRotation) {
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	/**
	 * This stub ignores the color, unlike AndEngine, which stores the red, green and blue values
	 * on the entity.
	 */
	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void registerEntityModifier(final IModifier<IEntity> pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : this.mUpdateHandlers)
			handler.onUpdate(pSecondsElapsed);
		for (final IModifier<IEntity> modifier : this.mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished())
				this.mEntityModifiers.remove(modifier);
		}
		for (final IEntity child : this.mChildren)
			child.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mScale = 1;
		this.mAlpha = 1;
		this.mVisible = true;
		for (final IModifier<IEntity> modifier : this.mEntityModifiers)
			modifier.reset();
		for (final IEntity child : this.mChildren)
			child.reset();
	}

	/**
	 * This stub only adds each ancestor's position, unlike AndEngine, which also applies each
	 * entity's scale and rotation when converting.
	 */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float x = pX + this.mX;
		final float y = pY + this.mY;
		return this.mParent == null ? new float[] { x, y } : this.mParent.convertLocalToSceneCoordinates(x, y);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] origin = this.convertLocalToSceneCoordinates(0, 0);
		return new float[] { pX - origin[0], pY - origin[1] };
	}
}
