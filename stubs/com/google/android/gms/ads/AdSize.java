// Stand-in for the Google Mobile Ads SDK (not served here): it shows no ads.
package com.google.android.gms.ads;

public final class AdSize {

	/** Full width of the screen, height by the screen's size. */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
