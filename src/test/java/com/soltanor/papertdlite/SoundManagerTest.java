/*
 * Checks SoundManager against Robolectric's shadow audio: one test loads a raw resource into the
 * SoundManager's own pool and expects playSound to play it; the other expects playMusic to restart
 * a prepared player and pauseMusic to stop it.
 */
package com.soltanor.papertdlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void aLoadedSoundPlaysThroughThePool() {
		Context context = RuntimeEnvironment.getApplication();
		SoundManager sounds = new SoundManager();
		sounds.initializeSound(context);
		// Read by reflection so the sound loads into the same pool that playSound uses.
		SoundPool pool = ReflectionHelpers.getField(sounds, "sSounds");
		int sound = pool.load(context, R.raw.example, 1);
		sounds.playSound(sound);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.example));
	}

	@Test
	public void musicStartsFromTheBeginningAndPauses() throws Exception {
		DataSource source = DataSource.toDataSource("music.ogg");
		// The MediaPlayer shadow needs media info registered for a source before prepare; this
		// gives 60000 ms length and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
		MediaPlayer music = new MediaPlayer();
		music.setDataSource("music.ogg");
		music.prepare();
		// Starting at 5000 ms lets the later check show that playMusic rewinds to 0.
		music.seekTo(5000);
		SoundManager sounds = new SoundManager();
		sounds.playMusic(music);
		assertTrue(music.isPlaying());
		assertEquals(0, music.getCurrentPosition());
		sounds.pauseMusic(music);
		assertFalse(music.isPlaying());
	}
}
