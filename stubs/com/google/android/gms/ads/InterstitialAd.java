/* STAND-IN for the ad service's interstitial: loading fetches nothing and reports it loaded. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports loaded at once and synchronously; the SDK's interstitial loads asynchronously and
	 * can fail.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdLoaded();
	}
}
