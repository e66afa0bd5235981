// Stand-in for the Play Billing library (not served here): it answers unpaid.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
	void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
