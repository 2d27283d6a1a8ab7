/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntity {

	void setParent(IEntity pEntity);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	void detachChildren();

	IEntity getChild(int pIndex);

	int getChildCount();

	int getChildIndex(IEntity pEntity);

	void callOnChildren(IEntityCallable pEntityCallable);

	void callOnChildren(IEntityMatcher pEntityMatcher, IEntityCallable pEntityCallable);

	float getX();

	float getY();

	float getInitialX();


	void setPosition(float pX, float pY);

	float getScaleX();

	void setScale(float pScale);


	void setRotation(float pRotation);

	float getAlpha();

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);

	boolean isVisible();

	void setVisible(boolean pVisible);

	Object getUserData();

	void setUserData(Object pUserData);

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	void registerEntityModifier(IModifier<IEntity> pEntityModifier);

	void clearEntityModifiers();

	void onAttached();

	void onUpdate(float pSecondsElapsed);

	void reset();

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	public interface IEntityCallable {
		void call(IEntity pEntity);
	}

	public interface IEntityMatcher {
		boolean matches(IEntity pEntity);
	}
}
