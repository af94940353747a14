/*
 * Drives MainMenu through taps. Rows 0 and 1 must flip their static flags and redrawn check marks
 * independently, and a second tap on row 0 must clear it again. Row 2 and the Read button must
 * start Settings and Usmanic.
 */
package com.sytadex.malay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void checkRowsFlipAndRowsOpenTheirScreens() {
		// The flags are static, so they are reset before the activity is built.
		MainMenu.pharabar = false;
		MainMenu.hizabbar = false;
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.listMainMenu);

		Ui.tap(list, 0);
		assertTrue(MainMenu.pharabar);
		assertTrue(Ui.check(list, 0).isChecked());
		assertFalse(Ui.check(list, 1).isChecked());
		Ui.tap(list, 1);
		assertTrue(MainMenu.hizabbar);
		assertTrue(Ui.check(list, 1).isChecked());
		Ui.tap(list, 0);
		assertFalse(MainMenu.pharabar);
		assertFalse(Ui.check(list, 0).isChecked());

		Ui.tap(list, 2);
		assertEquals(Settings.class.getName(), Ui.nextStarted(menu));
		Ui.tap(menu.findViewById(R.id.buttonRead));
		assertEquals(Usmanic.class.getName(), Ui.nextStarted(menu));
	}
}
