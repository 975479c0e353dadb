/*
 * Plays short effects through a SoundPool and starts or pauses MediaPlayer music. initializeSound
 * must run before playSound, because sSounds stays null until then.
 */
package com.soltanor.papertdlite;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundManager {
	private boolean sEnableSounds = true;
	private SoundPool sSounds;
	private int sAOEexpl;
	private MediaPlayer proj_aoe;

	public void playSound(int pFile) {
		//  Pass in ID of sound file as int/
		sSounds.play(pFile, 1, 1, 1, 0, 1f);
	}
	
	public void playMusic(MediaPlayer pFile) {
		// Music restarts from 0 only when it is not already playing, so repeated calls don't cut
		// it off.
		if (!pFile.isPlaying()) {
			if (sEnableSounds) {
				pFile.seekTo(0);
				pFile.start();
			}
		}
	}
	
	public void pauseMusic(MediaPlayer pFile) {
		if (pFile.isPlaying()) {
			pFile.pause();
		}
	}

	public void releaseSounds() {
		// The null check lets this run even if initializeSound never did.
		if (sSounds != null) {
			sSounds.release();
		}
	}

	public void initializeSound(Context pContext) {
			sSounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	}

	public void setAOEexpl(int pAOEexplSound) {
		sAOEexpl = pAOEexplSound;
	}
	
	public int getAOEexplSound() {
		return sAOEexpl;
	}
}
