// Stand-in for the Play Billing library (not served here): it answers unpaid.
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingServiceDisconnected();

	void onBillingSetupFinished(BillingResult billingResult);
}
