// Stand-in for the Play Billing library (not served here): it answers unpaid.
package com.android.billingclient.api;

public class BillingFlowParams {

	private BillingFlowParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		public Builder setSkuDetails(SkuDetails skuDetails) {
			return this;
		}

		public BillingFlowParams build() {
			return new BillingFlowParams();
		}
	}
}
