// Stand-in for the Play Billing library (not served here): it answers unpaid.
package com.android.billingclient.api;

/** The details of one sku asked for; the stand-in's flow reads none of them. */
public class SkuDetails {

	SkuDetails() {
	}
}
