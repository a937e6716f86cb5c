package com.zenbeza.quranmahmodhosary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenbeza.quranmahmodhosary.db.TracksDataSource;

/**
 * Launcher: shows the app's name for a short pause, then opens MainActivity. Opened from the
 * refresh menu (isFromUpdate), it drops the loaded list so that it is read from the database
 * again, and opens MainActivity at once.
 */
public class Splash extends Activity {

	public static boolean isFromUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFromUpdate) {
			isFromUpdate = false;
			TracksDataSource.media = null;
			openMain();
			return;
		}
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				openMain();
			}
		}, 2000);
	}

	private void openMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
