// Stand-in for the Google Mobile Ads SDK (not served here): it shows no ads.
package com.google.android.gms.ads;

public final class AdSize {

	/** The full width of the screen, 50 dp high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
