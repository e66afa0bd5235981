// Stand-in for the Play Billing library (not served here): it answers unpaid.
package com.android.billingclient.api;

public class SkuDetails {

	private final String sku;
	private final String type;

	SkuDetails(String sku, String type) {
		this.sku = sku;
		this.type = type;
	}
}
