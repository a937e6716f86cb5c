/*
 * Drives sura playback through MainActivity and MediaPlayerActivity using Robolectric's media
 * player, where a recording exists only after recordingOf registers it. Background tasks wait in a
 * paused executor so each step runs them at a known point, and the main looper is then idled so
 * their results reach the screen.
 */
package com.zenbeza.quranmahmodhosary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbeza.quranmahmodhosary.db.FaivorteDataSource;
import com.zenbeza.quranmahmodhosary.db.TracksDataSource;
import com.zenbeza.quranmahmodhosary.helperclasses.MediaPlayerHolderValues;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * ShadowPausedAsyncTask sends AsyncTask work here, where it waits until runAll.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private MainActivity main;

	@Before
	public void setUp() {
		TracksDataSource.media = null;
		// -1 matches no sura, so a test can see whether any preparation succeeded.
		MediaPlayerHolderValues.trackID = -1;
		MediaPlayerHolderValues.lastSeekPosition = 0;
		MediaPlayerHolderValues.needresumeing = false;
		ShadowPausedAsyncTask.overrideExecutor(executor);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void recordingOf(int sura) {
		// Registers a 60000 ms recording that prepares with no delay, at the sura number padded to
		// three digits: sura 3 becomes 003.mp3.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(String.format("http://localhost:8080/%03d.mp3", sura)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private Intent tapSura(int position) {
		ListView list = (ListView) main.findViewById(R.id.list);
		// List position p is sura p + 1.
		list.performItemClick(list.getChildAt(position), position, position);
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// After the background work and the looper run, the latest dialog must be closed whether
		// or not preparation worked; the returned intent is null when no activity started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void tappedSuraOpensThePlayerEachTime() {
		recordingOf(3);
		recordingOf(2);
		// Position 2 opens sura 3 and position 1 opens sura 2, so each tap prepares its own sura
		// even when a player is already set.
		assertEquals(MediaPlayerActivity.class.getName(), tapSura(2).getComponent().getClassName());
		assertEquals(3, MediaPlayerHolderValues.trackID);
		assertEquals(MediaPlayerActivity.class.getName(), tapSura(1).getComponent().getClassName());
		assertEquals(2, MediaPlayerHolderValues.trackID);
	}

	@Test
	public void suraThatCannotBePreparedOpensNoPlayer() {
		// Position 4 is sura 5, which has no registered recording, so preparation fails, no player
		// opens and trackID stays -1.
		assertNull(tapSura(4));
		assertEquals(-1, MediaPlayerHolderValues.trackID);
	}

	@Test
	public void playerPausesSeeksResumesAndAddsAFavourite() throws Exception {
		recordingOf(1);
		// Position 0 of the full list is sura 1, prepared directly here rather than through a tap.
		MediaPlayerActivity.initCurrentTrackInfo(0, false);
		ActivityController<MediaPlayerActivity> controller = Robolectric.buildActivity(MediaPlayerActivity.class).setup();
		MediaPlayerActivity player = controller.get();
		assertEquals("الفاتحة", ((TextView) player.findViewById(R.id.suraname)).getText());
		assertTrue(MediaPlayerActivity.mediaPlayer.isPlaying());

		// setup has already run onResume, so over three seconds the once-a-second updater moves
		// the bar to at least 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekbar);
		assertTrue(seekBar.getProgress() >= 3000);
		// Only fromUser true makes the listener seek; the position stays 20000 because no looper
		// time passes afterwards.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 20000, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20000, MediaPlayerActivity.mediaPlayer.getCurrentPosition());

		// Pausing while playing saves 20000 and sets the resume flag; resuming seeks back to it
		// and restarts.
		controller.pause();
		assertFalse(MediaPlayerActivity.mediaPlayer.isPlaying());
		assertTrue(MediaPlayerHolderValues.needresumeing);
		assertEquals(20000, MediaPlayerHolderValues.lastSeekPosition);
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MediaPlayerActivity.mediaPlayer.isPlaying());
		assertEquals(20000, MediaPlayerActivity.mediaPlayer.getCurrentPosition());

		Button playPause = (Button) player.findViewById(R.id.playpause);
		playPause.performClick();
		assertFalse(MediaPlayerActivity.mediaPlayer.isPlaying());
		assertEquals(player.getString(R.string.play), playPause.getText());

		// The favourite button adds sura 1 and reloads the favourites, so favMedia holds just its
		// name.
		player.findViewById(R.id.addfavorite).performClick();
		assertArrayEquals(new String[] { "الفاتحة" }, FaivorteDataSource.favMedia);
		assertEquals(player.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesAreListedOnceAndPickedFromTheMenu() {
		FaivorteDataSource favorites = new FaivorteDataSource(main);
		favorites.open();
		// Adding 2 twice leaves one row, and the list reads back ordered by number, as suras 1
		// then 2.
		favorites.addFavorite(2);
		favorites.addFavorite(1);
		favorites.addFavorite(2);
		favorites.getAllFavorites();
		favorites.close();
		assertArrayEquals(new String[] { "الفاتحة", "البقرة" }, FaivorteDataSource.favMedia);

		recordingOf(2);
		shadowOf(main).clickMenuItem(R.id.faivorte);
		// Item 1 of the favourites dialog maps through favNumbers to sura 2, the only recording
		// registered in this test.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MediaPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, MediaPlayerHolderValues.trackID);
	}
}
