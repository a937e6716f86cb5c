/*
 * Runs the launch path under Robolectric: Splash, then MainActivity from the intent Splash sent,
 * printing the tab titles and all 114 sura names shown in the list.
 */
package com.zenbeza.quranmahmodhosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeza.quranmahmodhosary.db.TracksDataSource;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: starts Splash as Android would, lets its pause pass, follows its intent to
 * MainActivity and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launch() {
		// Clearing the static list means MainActivity has to read it from the database rather than
		// reuse a copy left by another test.
		TracksDataSource.media = null;
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Three seconds of looper time covers Splash's 2000 ms delay before it opens MainActivity
		// and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		for (int i = 0; i < tabs.getChildCount(); i++)
			System.out.println("tab: " + ((TextView) tabs.getChildAt(i)).getText());
		// The pager opens on its second page, index 1.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());

		ListView list = (ListView) main.findViewById(R.id.list);
		assertEquals(114, list.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println((i + 1) + ". " + ((TextView) list.getAdapter().getView(i, null, list)).getText());
		// Index 113 holds sura 114, the last row.
		assertEquals("الناس", TracksDataSource.media[113]);
	}
}
