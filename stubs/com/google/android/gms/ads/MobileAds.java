// Stand-in for the Google Mobile Ads SDK (not served here): it shows no ads.
package com.google.android.gms.ads;

public class MobileAds {

	public static void setRequestConfiguration(RequestConfiguration configuration) {
	}
}
