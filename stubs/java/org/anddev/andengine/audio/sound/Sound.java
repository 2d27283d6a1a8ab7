/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.audio.sound;

/** A loaded sound; it plays at the master volume, and not at all when that is 0. */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		final float volume = this.mSoundManager.getMasterVolume();
		if (volume > 0)
			this.mSoundManager.getSoundPool().play(this.mSoundID, volume, volume, 1, 0, 1);
	}
}
