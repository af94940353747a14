/*
 * Runs the reader screen: a four-row options list, a tool bar whose visibility follows
 * bHideQuranBar on each resume, a Play/Pause button and a repeat chooser. The public static fields
 * hold reader settings that other screens change directly. Playback goes through one MediaPlayer
 * that PlayAudio points at the current surah and ayah file, with a Timer built on this activity.
 * NextAyah moves to the next ayah and plays it, and any exception while opening or starting a file
 * drops the player and leaves the button on Play.
 */
package com.sytadex.malay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.sytadex.malay.adapter.ItemDetails;
import com.sytadex.malay.adapter.ItemListAdapter_Usmanic;

import java.util.ArrayList;

public class Usmanic extends Activity {

	// Reader settings, starting at the values that Settings' "Restore Settings" sets
	public static int arbTxtSize = 20;
	public static int arbTxtColor = Color.argb(255, 0, 0, 0);
	public static int transTxtSize = 20;
	public static int transTxtColor = Color.argb(255, 0, 0, 128);
	public static int backgroundColor = Color.argb(255, 255, 255, 255);
	public static int selectedAyahColor = Color.argb(255, 204, 204, 204);
	public static int bookmarkColor = Color.argb(255, 255, 255, 0);
	public static String recitorName = "Sheikh_Sudais";
	public static int stateShowHideTanslationLang = 2;
	/**
	 * A window flag value; FLAG_FULLSCREEN is 1024, and the Settings tests expect 2048 once its
	 * row 15 is unchecked.
	 */
	public static int hidebarValue = WindowManager.LayoutParams.FLAG_FULLSCREEN;
	public static int hideSurahSlider = 0;
	public static boolean bScreenTimeOut = false;
	public static boolean bHideQuranBar = false;
	public static int stateShowHide = 0; // 0 both, 1 Arabic only, 2 translation only
	public static boolean isSettingsChanged = false;
	public static String langName = "Malay";
	/**
	 * PlayAudio appends the recitor folder straight after this, so it must end with a slash.
	 */
	public static String rootPath = "/sdcard/ZoxcellQuran/";

	// Recitation, polled by Timer
	MediaPlayer player;
	int Endtime;
	boolean isPaused = false;
	int checkRepeat = 0;
	/**
	 * The repeat dialog sets this and checkRepeat to the same index into repeatItems; repeatValue
	 * also preselects that choice the next time the dialog opens.
	 */
	int repeatValue = 0;
	int surahNo = 1;
	/**
	 * Numbering starts at 1; PlayAudio pads both numbers to three digits.
	 */
	int ayahNo = 1;
	private Timer timer;

	private ListView listOptions;
	private View toolBar;
	private Button buttonPlay;
	private String[] repeatItems = {"No Repeat", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
			"Until Paused", "Continuous"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usmanic);

		listOptions = findViewById(R.id.listUsmanic);
		setOptionsAdapter();
		listOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {// Hide Surah Bar
					// Flips between 0 and 1; any other value becomes 1.
					hideSurahSlider = hideSurahSlider == 1 ? 0 : 1;
					setOptionsAdapter();
				} else if (position == 1) {// Hide Translation
					// 0 gives 1 and 1 gives 0; a 2 (translation only, set from Settings) also
					// becomes 1.
					stateShowHide = stateShowHide == 1 ? 0 : 1;
					setOptionsAdapter();
				} else if (position == 2) {// Settings
					startActivity(new Intent(Usmanic.this, Settings.class));
				} else if (position == 3) {// About Us
					AlertDialog dialog = new AlertDialog.Builder(Usmanic.this).create();
					dialog.setTitle("About Us");
					dialog.setMessage(getString(R.string.app_name));
					dialog.show();
				}
			}
		});

		toolBar = findViewById(R.id.toolBar);
		buttonPlay = findViewById(R.id.buttonPlay);
		buttonPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three cases: with no player yet the current ayah starts afresh, a paused player
				// resumes, and a playing one pauses.
				if (player == null) {
					PlayAudio();
				} else if (isPaused) {
					player.start();
					isPaused = false;
					buttonPlay.setText("Pause");
					// timer is set here, because the player stays non-null only after a PlayAudio
					// call that got as far as creating the timer.
					timer.startTimer();
				} else {
					player.pause();
					isPaused = true;
					buttonPlay.setText("Play");
				}
			}
		});

		Button buttonRepeat = findViewById(R.id.buttonRepeat);
		buttonRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Usmanic.this);
				builder.setTitle("Repeat Ayah");
				builder.setSingleChoiceItems(repeatItems, repeatValue,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int index) {
								repeatValue = index;
								checkRepeat = index;
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on resume so that a change made in Settings shows on return.
		toolBar.setVisibility(bHideQuranBar ? View.GONE : View.VISIBLE);
	}

	private void setOptionsAdapter() {
		ArrayList<ItemDetails> items = new ArrayList<ItemDetails>();
		for (int i = 0; i < 4; i++)
			items.add(new ItemDetails(i));
		listOptions.setAdapter(new ItemListAdapter_Usmanic(this, items));
	}

	// Plays the current ayah and polls for its end; where there is no file, playback stops
	public void PlayAudio() {
		if (timer != null)
			timer.stopTimer();
		try {
			// A MediaPlayer that already had a source must be reset before setDataSource can be
			// called again.
			if (player == null)
				player = new MediaPlayer();
			else
				player.reset();
			// For surah 1, ayah 2 and the default settings this is
			// /sdcard/ZoxcellQuran/Sheikh_Sudais/001002.mp3.
			player.setDataSource(rootPath + recitorName + "/"
					+ String.format("%03d%03d", surahNo, ayahNo) + ".mp3");
			player.prepare();
			Endtime = player.getDuration();
			player.start();
			isPaused = false;
			buttonPlay.setText("Pause");
			// Passes the track length plus 500 ms, e.g. 1500 for a one-second ayah.
			timer = new Timer(Endtime + 500, 10, this);
			timer.startTimer();
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
			player = null;
			buttonPlay.setText("Play");
		}
	}

	/**
	 * Only the ayah number moves; surahNo stays as it is.
	 */
	public void NextAyah() {
		ayahNo++;
		PlayAudio();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops polling and frees the player so no playback outlives the activity.
		if (timer != null)
			timer.stopTimer();
		if (player != null)
			player.release();
	}
}
