/* STAND-IN for the ad service's banner view: a plain grey block; loading fetches nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * Only darkens the view, unlike the Google Mobile Ads AdView, whose loadAd requests a banner.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GRAY); // a loaded banner shows darker than an empty one
	}
}
