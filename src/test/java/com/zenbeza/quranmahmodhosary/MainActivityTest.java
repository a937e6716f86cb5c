/*
 * Checks the main screen's menu items, back-key dialog and store buttons, and that refresh leads
 * to a new MainActivity with the list read again.
 */
package com.zenbeza.quranmahmodhosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenbeza.quranmahmodhosary.db.TracksDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;

	@Before
	public void setUp() {
		// The static list and refresh flag outlive a single activity, so each test starts with
		// neither set.
		TracksDataSource.media = null;
		Splash.isFromUpdate = false;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void refreshReadsTheListAgainInANewMainActivity() {
		assertTrue(shadowOf(main).clickMenuItem(R.id.refresh));
		assertTrue(main.isFinishing());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Splash.class.getName(), intent.getComponent().getClassName());

		// No looper time passes here, so the finished Splash and the started MainActivity show
		// that the refresh branch skips the 2000 ms delay; it also clears the flag and the list.
		Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
		assertFalse(Splash.isFromUpdate);
		assertNull(TracksDataSource.media);
		assertTrue(splash.isFinishing());
		intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class, intent).setup();
		// Only the new MainActivity can have refilled the list that Splash cleared, and it holds
		// all 114 suras.
		assertEquals(114, TracksDataSource.media.length);
	}

	@Test
	public void exitClosesTheMainScreen() {
		shadowOf(main).clickMenuItem(R.id.exit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutTheCompanyShowsADialog() {
		shadowOf(main).clickMenuItem(R.id.aboutus);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("حول الشركة", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void backAsksBeforeClosing() {
		// onKeyDown returns true for back, so the key is consumed and the screen waits on the
		// dialog.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The negative button closes the dialog and leaves the screen open; the positive button on
		// a second dialog finishes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutTabButtonsOpenTheStorePages() {
		// Each button sends a view intent for a store web page: first the app's own listing, then
		// the developer's page.
		main.findViewById(R.id.reviewimagebutton).performClick();
		Intent review = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.zenbeza.quranmahmodhosary", review.getDataString());

		main.findViewById(R.id.otherappimagebutton).performClick();
		Intent other = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ZenbeZa", other.getDataString());
	}
}
