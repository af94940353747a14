package com.sytadex.malay;

/**
 * Holds constants only; the class has no state and no methods.
 */
public class AdsId {
	// Interstitial ad unit id (Google's published test id)
	public static final String ADMOBINIT = "ca-app-pub-3940256099942544/1033173712";
}
