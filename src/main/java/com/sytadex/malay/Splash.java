/*
 * Shows a full-screen splash image. After 1.5 seconds it starts a 500 ms fade on that image and
 * launches MainMenu in a new task, and the end of the fade finishes this activity. Destroying the
 * activity early cancels the timer, so onFinish never runs.
 */
package com.sytadex.malay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Splash extends Activity {
	protected final static String TAG = null;
	CountDownTimer cdt;
	Animation fadeInAnimation;
	private ImageView mUiBackground = null;
	protected boolean _active = true;
	protected int _splashTime = 500; // fade animation duration in ms


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);

		mUiBackground = findViewById(R.id.uiBackground2);
		mUiBackground.setBackgroundResource(R.drawable.splash);

	

		// Uses the platform fade-out animation, with its duration replaced by _splashTime.
		fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				android.R.anim.fade_out);
		fadeInAnimation.setDuration(_splashTime);
		fadeInAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mUiBackground.setEnabled(true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Runs only after the fade started in onFinish completes.
				Splash.this.finish();
			}
		});

		// The tick every second is ignored; only onFinish, at 1500 ms, does anything.
		cdt = new CountDownTimer(1500, 1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				mUiBackground.startAnimation(fadeInAnimation);
				
				Intent i = new Intent(getApplicationContext(), MainMenu.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
			}
		};
		cdt.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops a pending onFinish from launching the menu after this screen is gone.
		cdt.cancel();
	}
}
