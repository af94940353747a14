/*
 * Resolves the launcher activity from the manifest's launch intent instead of naming a class, then
 * builds it. After 1.5 s of main-looper time the splash must have started another activity, which
 * is built and its menu rows printed. After a further 600 ms the test checks that the launcher was
 * Splash, that the next screen was MainMenu and that the splash is finishing.
 */
package com.sytadex.malay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// The start: runs the app from the manifest's launcher activity and prints what is then in front.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenMainMenu() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Launcher: " + splash.getClass().getSimpleName());

		// Advances the main looper's clock by 1.5 s, running any delayed task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity front = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		System.out.println("In front after 1.5 s: " + front.getClass().getSimpleName());
		ListView list = (ListView) front.findViewById(R.id.listMainMenu);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows 0 and 1 carry their label in the checked text view, and row 2 carries it in the
			// image_surah view.
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(
					i < 2 ? R.id.chckdtext : R.id.image_surah);
			System.out.println("  row " + i + ": " + row.getText());
		}

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(Splash.class, splash.getClass());
		assertEquals(MainMenu.class, front.getClass());
		assertTrue(splash.isFinishing());
	}
}
