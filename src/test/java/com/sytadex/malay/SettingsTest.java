/*
 * Exercises the Settings screen through its list rows and dialogs, checking the static fields each
 * change writes and the row text or check mark that shows it. Size and colour dialogs store on OK
 * and leave the value on Cancel, and toggle rows flip their flags. The orientation row only works
 * once fixing is on, and its choice survives a pause and resume. Restore asks first and then puts
 * the defaults back.
 */
package com.sytadex.malay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private ActivityController<Settings> controller;
	private Settings settings;
	private ListView list;

	@Before
	public void openSettings() {
		// Static values can carry over from earlier tests, so each test starts from the defaults
		// its assertions expect; 1024 is FLAG_FULLSCREEN.
		Usmanic.arbTxtSize = 20;
		Usmanic.transTxtSize = 20;
		Usmanic.arbTxtColor = Color.BLACK;
		Usmanic.hidebarValue = 1024;
		Usmanic.hideSurahSlider = 0;
		Usmanic.bHideQuranBar = false;
		Usmanic.bScreenTimeOut = false;
		Settings.fixed = false;
		Settings.orientation = 0;
		controller = Robolectric.buildActivity(Settings.class).setup();
		settings = controller.get();
		list = (ListView) settings.findViewById(R.id.listMenu);
	}

	@Test
	public void sizeDialogOkStoresTheSizeAndCancelLeavesIt() {
		// Row 1 sets the Arabic size through a dialog with the TransSize view ids; moving the bar
		// to 30 updates the label and the sample's text size before OK is pressed.
		Ui.tap(list, 1);
		SeekBar seek = (SeekBar) Ui.dialog().findViewById(R.id.TransSizeSeekBar);
		seek.setProgress(30);
		assertEquals("Size 30", ((TextView) Ui.dialog().findViewById(R.id.txtTransSize)).getText().toString());
		assertEquals(30f, ((TextView) Ui.dialog().findViewById(R.id.txtTransView)).getTextSize(), 0.01f);
		Ui.tap(Ui.dialog().findViewById(R.id.ButtonOk));
		assertEquals(30, Usmanic.arbTxtSize);
		assertEquals("[30]", Ui.description(list, 1));

		// Row 5 is the translation size; Cancel keeps 20 although the bar moved to 40.
		Ui.tap(list, 5);
		((SeekBar) Ui.dialog().findViewById(R.id.TransSizeSeekBar)).setProgress(40);
		Ui.tap(Ui.dialog().findViewById(R.id.ButtonCancel));
		assertEquals(20, Usmanic.transTxtSize);
		assertEquals("[20]", Ui.description(list, 5));
	}

	@Test
	public void colourPickerOkStoresTheColourAndCancelLeavesIt() {
		// Item 3 of the picker is Red; the second round picks Blue at item 13 and cancels, so Red
		// stays.
		Ui.tap(list, 2);
		ShadowAlertDialog picker = shadowOf(Ui.dialog());
		picker.clickOnItem(3); // Red
		Ui.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.RED, Usmanic.arbTxtColor);
		assertEquals("[Red]", Ui.description(list, 2));

		Ui.tap(list, 2);
		shadowOf(Ui.dialog()).clickOnItem(13); // Blue
		Ui.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.RED, Usmanic.arbTxtColor);
		assertEquals("[Red]", Ui.description(list, 2));
	}

	@Test
	public void toggleRowsFlipTheirSettingsAndOrientationIsKept() {
		// reshaperflag is not reset in the setup, so the test compares with whatever value it
		// starts from.
		boolean reshaper = Settings.reshaperflag;
		Ui.tap(list, 3);
		assertEquals(!reshaper, Settings.reshaperflag);
		assertEquals(!reshaper, Ui.check(list, 3).isChecked());

		Ui.tap(list, 13);
		shadowOf(Ui.dialog()).clickOnItem(2);
		Ui.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, Usmanic.stateShowHide);
		assertEquals("[Show Translation Only]", Ui.description(list, 13));

		// Row 15 shows checked while hidebarValue is 1024, and a tap moves it to 2048, which
		// clears the check.
		assertTrue(Ui.check(list, 15).isChecked());
		Ui.tap(list, 15);
		assertEquals(2048, Usmanic.hidebarValue);
		assertFalse(Ui.check(list, 15).isChecked());
		Ui.tap(list, 16);
		assertEquals(1, Usmanic.hideSurahSlider);
		assertTrue(Ui.check(list, 16).isChecked());
		Ui.tap(list, 17);
		assertTrue(Usmanic.bHideQuranBar);
		assertTrue(Ui.check(list, 17).isChecked());
		Ui.tap(list, 18);
		assertTrue(Usmanic.bScreenTimeOut);
		assertTrue(Ui.check(list, 18).isChecked());

		// Row 21, the landscape choice, stays disabled and changes nothing until row 20 turns
		// fixing on.
		assertFalse(Ui.check(list, 21).isEnabled());
		Ui.tap(list, 21); // not fixed: nothing changes
		assertEquals(0, Settings.orientation);
		Ui.tap(list, 20);
		assertTrue(Settings.fixed);
		assertTrue(Ui.check(list, 21).isEnabled());
		Ui.tap(list, 21);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
		assertTrue(Ui.check(list, 21).isChecked());
		// Undoing the orientation and then passing through pause and resume shows that Settings
		// applies the stored orientation again on resume.
		settings.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		controller.pause().resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
	}

	@Test
	public void restoreAsksFirstAndYesPutsBackTheDefaults() {
		// Non-default values go in first so the restore can be seen; No must leave them.
		Usmanic.arbTxtSize = 35;
		Usmanic.hidebarValue = 2048;
		Ui.tap(settings.findViewById(R.id.restore_btn));
		Ui.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(35, Usmanic.arbTxtSize);

		Ui.tap(settings.findViewById(R.id.restore_btn));
		assertEquals("Restore Settings", shadowOf(Ui.dialog()).getTitle());
		Ui.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(20, Usmanic.arbTxtSize);
		assertEquals(1024, Usmanic.hidebarValue);
		assertEquals("[20]", Ui.description(list, 1));
		assertTrue(Ui.check(list, 15).isChecked());

		// R.id.icon acts as a back button and finishes the activity.
		Ui.tap(settings.findViewById(R.id.icon)); // the app icon goes back
		assertTrue(settings.isFinishing());
	}
}
