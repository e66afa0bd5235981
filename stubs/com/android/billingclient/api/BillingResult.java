// Stand-in for the Play Billing library (not served here): it answers unpaid.
package com.android.billingclient.api;

public class BillingResult {

	private final int responseCode;

	BillingResult(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}
}
