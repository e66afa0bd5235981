// Stand-in for the Play Billing library (not served here): it answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects at once, owns no purchases, offers every sku asked for, and every purchase flow ends
 * with the user cancelling it.
 */
public class BillingClient {

	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_ALREADY_OWNED = 7;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public void startConnection(BillingClientStateListener stateListener) {
		// The setup result arrives as OK before startConnection returns; the library reports it
		// later, asynchronously.
		stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
		responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<Purchase>());
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
		List<SkuDetails> details = new ArrayList<SkuDetails>();
		for (String sku : params.skusList)
			details.add(new SkuDetails());
		responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Every flow ends cancelled with no purchases; the library would show the purchase
				// screen and report the user's choice.
				listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
			}
		});
		return new BillingResult(BillingResponseCode.OK);
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
		responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
	}
}
