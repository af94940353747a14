/*
 * Every action ends by running the main looper's due tasks, so the UI work a tap posts is done
 * before the test looks. Row reads use fresh views from the adapter, and dialog reads always take
 * the most recent AlertDialog shown.
 */
package com.sytadex.malay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

// What a user does and sees in the tests: taps on rows and buttons, row texts, the dialog in front.
class Ui {

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * getView with no view to reuse builds a new row from the adapter's current state rather than
	 * returning the one on screen.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
		idle(0);
	}

	static void tap(View view) {
		view.performClick();
		idle(0);
	}

	static CheckedTextView check(ListView list, int position) {
		return (CheckedTextView) row(list, position).findViewById(R.id.chckdtext);
	}

	static String description(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.description)).getText().toString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(int button) {
		tap(dialog().getButton(button));
	}

	/**
	 * Robolectric removes the intent it returns, so two calls read two successive starts.
	 */
	static String nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
