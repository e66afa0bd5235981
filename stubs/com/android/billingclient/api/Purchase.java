// Stand-in for the Play Billing library (not served here): it answers unpaid.
package com.android.billingclient.api;

import java.util.List;

/** A purchase of some products. The stand-in client never makes one: only a test builds it. */
public class Purchase {

	public static final class PurchaseState {
		public static final int PURCHASED = 1;
	}

	private final List<String> products;
	private final int purchaseState;
	private final String purchaseToken;

	public Purchase(List<String> products, int purchaseState, String purchaseToken) {
		this.products = products;
		this.purchaseState = purchaseState;
		this.purchaseToken = purchaseToken;
	}

	public List<String> getProducts() {
		return products;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	/** No payload is carried. */
	public String getDeveloperPayload() {
		return "";
	}
}
