// Stand-in for the Google Mobile Ads SDK (not served here): it shows no ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** An interstitial that is loaded at once and, shown, is dismissed at once. */
public class InterstitialAd {

	private FullScreenContentCallback fullScreenContentCallback;

	private InterstitialAd() {
	}

	public static void load(Context context, String adUnitId, AdRequest request,
			InterstitialAdLoadCallback callback) {
		callback.onAdLoaded(new InterstitialAd());
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		fullScreenContentCallback = callback;
	}

	public void show(Activity activity) {
		if (fullScreenContentCallback != null)
			fullScreenContentCallback.onAdDismissedFullScreenContent();
	}
}
