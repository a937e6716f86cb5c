/*
 * Plays one sura through a single static MediaPlayer that initCurrentTrackInfo prepares and
 * stores, with the sura number in MediaPlayerHolderValues, before the activity opens; onCreate
 * reads both, so that call must come first. A handler moves the seek bar once a second while the
 * screen is in front, and drags on the bar seek the player. onPause saves the position and a
 * resume flag when playing, and onResume seeks back and restarts from them.
 */
package com.zenbeza.quranmahmodhosary;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeza.quranmahmodhosary.db.FaivorteDataSource;
import com.zenbeza.quranmahmodhosary.db.TracksDataSource;
import com.zenbeza.quranmahmodhosary.helperclasses.MediaPlayerHolderValues;

import java.io.IOException;

/**
 * Plays the sura that initCurrentTrackInfo prepared, with play/pause, a seek bar and a button
 * that adds the sura to the favourites.
 */
public class MediaPlayerActivity extends Activity {

	/**
	 * Shared by every instance and by the static preparer, and replaced only after a new recording
	 * has been prepared.
	 */
	static MediaPlayer mediaPlayer;

	private Button playPauseButton;
	private SeekBar seekBar;
	private final Handler handler = new Handler();
	/**
	 * Posts itself again 1000 ms later, so the bar follows playback once a second until onPause
	 * removes it; progress is in milliseconds, matching the max taken from getDuration.
	 */
	private final Runnable followPlayback = new Runnable() {
		public void run() {
			seekBar.setProgress(mediaPlayer.getCurrentPosition());
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Prepares the sura at pos of the favourites (fromFavorites) or of the full list. It runs on
	 * the calling thread and throws when the recording can't be prepared.
	 */
	public static void initCurrentTrackInfo(int pos, boolean fromFavorites) throws IOException {
		// From favourites, pos indexes favNumbers (with [1, 2], pos 1 gives sura 2); otherwise pos
		// is zero-based, so pos 2 gives sura 3, whose address is addresses[2].
		int number = fromFavorites ? FaivorteDataSource.favNumbers[pos] : pos + 1;
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(TracksDataSource.addresses[number - 1]);
		player.prepare();
		// The old player is released only after prepare succeeds, so a recording that can't be
		// prepared throws before anything here changes, and the current player and trackID stay as
		// they were.
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = player;
		MediaPlayerHolderValues.trackID = number;
		MediaPlayerHolderValues.lastSeekPosition = 0;
		// A new sura starts from zero with no pending resume, so an old saved position is not
		// applied by onResume.
		MediaPlayerHolderValues.needresumeing = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		((TextView) findViewById(R.id.suraname)).setText(TracksDataSource.media[MediaPlayerHolderValues.trackID - 1]);
		playPauseButton = (Button) findViewById(R.id.playpause);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setMax(mediaPlayer.getDuration());
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Only drags seek; the progress that followPlayback sets also reaches this
				// listener and must not seek the player.
				if (fromUser)
					mediaPlayer.seekTo(progress);
			}

			public void onStartTrackingTouch(SeekBar bar) {
			}

			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		playPauseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.pause();
				else
					mediaPlayer.start();
				showPlayPause();
			}
		});
		findViewById(R.id.addfavorite).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FaivorteDataSource faivorteDataSource = new FaivorteDataSource(MediaPlayerActivity.this);
				faivorteDataSource.open();
				faivorteDataSource.addFavorite(MediaPlayerHolderValues.trackID);
				faivorteDataSource.getAllFavorites();
				faivorteDataSource.close();
				Toast.makeText(MediaPlayerActivity.this, R.string.favorite_added, Toast.LENGTH_SHORT).show();
			}
		});
		mediaPlayer.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by onPause only when playback was running, so a sura the user paused stays paused on
		// return.
		if (MediaPlayerHolderValues.needresumeing) {
			mediaPlayer.seekTo(MediaPlayerHolderValues.lastSeekPosition);
			mediaPlayer.start();
			MediaPlayerHolderValues.needresumeing = false;
		}
		showPlayPause();
		handler.post(followPlayback);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the updates first keeps the handler from driving the bar while the activity is
		// not in front.
		handler.removeCallbacks(followPlayback);
		if (mediaPlayer.isPlaying()) {
			MediaPlayerHolderValues.lastSeekPosition = mediaPlayer.getCurrentPosition();
			MediaPlayerHolderValues.needresumeing = true;
			mediaPlayer.pause();
		}
	}

	private void showPlayPause() {
		playPauseButton.setText(mediaPlayer.isPlaying() ? R.string.pause : R.string.play);
	}
}
