/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.util.modifier.ease;

public class EaseExponentialIn implements IEaseFunction {
	private static EaseExponentialIn INSTANCE;

	public static EaseExponentialIn getInstance() {
		if (INSTANCE == null)
			INSTANCE = new EaseExponentialIn();
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return pSecondsElapsed == 0 ? 0 : (float) Math.pow(2, 10 * (pSecondsElapsed / pDuration - 1));
	}
}
