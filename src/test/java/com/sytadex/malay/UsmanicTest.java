/*
 * Checks the reader's options list and tool bar, and the playback loop against three recorded
 * one-second ayahs of surah 1, timed by the main looper's clock. Repeat choices decide whether the
 * ayah number moves on, and a paused player keeps its ayah. The missing fourth file ends playback
 * with the player dropped.
 */
package com.sytadex.malay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class UsmanicTest {

	private ActivityController<Usmanic> controller;
	private Usmanic reader;
	private Button play;

	@Before
	public void openReader() {
		// Static settings are set so the reader's file paths match the media info registered
		// below.
		Usmanic.rootPath = "/sdcard/ZoxcellQuran/";
		Usmanic.recitorName = "Sheikh_Sudais";
		Usmanic.hideSurahSlider = 0;
		Usmanic.stateShowHide = 0;
		// The host's part: surah 1 has three recited ayahs of one second each, and no fourth
		for (int ayah = 1; ayah <= 3; ayah++)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
					"/sdcard/ZoxcellQuran/Sheikh_Sudais/00100" + ayah + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		Usmanic.bHideQuranBar = false;
		controller = Robolectric.buildActivity(Usmanic.class).setup();
		reader = controller.get();
		play = (Button) reader.findViewById(R.id.buttonPlay);
	}

	@Test
	public void optionsListFlipsChecksAndOpensSettingsAndAbout() {
		ListView list = (ListView) reader.findViewById(R.id.listUsmanic);
		Ui.tap(list, 0);
		assertEquals(1, Usmanic.hideSurahSlider);
		assertTrue(Ui.check(list, 0).isChecked());
		Ui.tap(list, 1);
		assertEquals(1, Usmanic.stateShowHide);
		assertTrue(Ui.check(list, 1).isChecked());
		Ui.tap(list, 1);
		assertEquals(0, Usmanic.stateShowHide);
		assertFalse(Ui.check(list, 1).isChecked());
		Ui.tap(list, 0);
		assertEquals(0, Usmanic.hideSurahSlider);

		Ui.tap(list, 2);
		assertEquals(Settings.class.getName(), Ui.nextStarted(reader));
		Ui.tap(list, 3);
		assertEquals("About Us", shadowOf(Ui.dialog()).getTitle());
		assertEquals(reader.getString(R.string.app_name), shadowOf(Ui.dialog()).getMessage());

		Usmanic.bHideQuranBar = true; // Settings' "Hide Tool Bar", checked on resume
		controller.pause().resume();
		assertEquals(View.GONE, reader.findViewById(R.id.toolBar).getVisibility());
	}

	private void chooseRepeat(int index) {
		Ui.tap(reader.findViewById(R.id.buttonRepeat));
		shadowOf(Ui.dialog()).clickOnItem(index);
		// repeatValue is package-private, so this test in the same package reads it directly.
		assertEquals(index, reader.repeatValue);
	}

	@Test
	public void repeatValueDecidesWhatFollowsTheAyah() {
		Ui.tap(play);
		assertEquals("Pause", play.getText().toString());
		// 1100 ms covers the one-second ayah, so playback has moved to ayah 2.
		Ui.idle(1100);
		assertEquals(2, reader.ayahNo); // 0: straight on

		chooseRepeat(3); // the ayah three times, then on
		// Index 3 plays ayah 2 three times, about 3 s, so ayah 3 comes between 2800 and 3000 ms.
		Ui.idle(2800);
		assertEquals(2, reader.ayahNo);
		Ui.idle(200);
		assertEquals(3, reader.ayahNo);

		chooseRepeat(11); // again and again
		// Index 11, Until Paused, keeps ayah 3 playing through 5 s without moving on.
		Ui.idle(5000);
		assertEquals(3, reader.ayahNo);
		assertTrue(reader.player.isPlaying());
	}

	@Test
	public void pausedPlayerIsLeftAloneAndPlaybackStopsAfterTheLastFile() {
		Ui.tap(play);
		Ui.idle(500);
		Ui.tap(play);
		assertTrue(reader.isPaused);
		assertEquals("Play", play.getText().toString());
		// While paused, 3 s pass with no move from ayah 1.
		Ui.idle(3000);
		assertEquals(1, reader.ayahNo);

		Ui.tap(play); // resume: polling goes on
		assertEquals("Pause", play.getText().toString());
		// 500 ms had played before the pause, so 600 ms more is enough for ayah 2 to start.
		Ui.idle(600);
		assertEquals(2, reader.ayahNo);
		Ui.idle(2100);
		// Ayahs 2 and 3 take 2 s; PlayAudio then fails on the unregistered 001004.mp3.
		assertEquals(4, reader.ayahNo); // no file for the fourth ayah
		assertNull(reader.player);
		assertEquals("Play", play.getText().toString());
	}
}
