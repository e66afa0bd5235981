// Stand-in for the Google Mobile Ads SDK (not served here): it shows no ads.
package com.google.android.gms.ads;

/** Told when a full-screen ad has closed, or could not be shown. */
public abstract class FullScreenContentCallback {

	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}
}
