/*
 * Runs the main menu. It shows a banner ad and starts billing, or it hides ads when a premium flag
 * is stored. Purchase updates, owned-purchase queries and product-detail queries all lead to
 * goPremium or to the purchase flow. goPremium stores the flag in the "scores" preferences, which
 * ScoreResultsActivity also reads before loading interstitials. upgradeDialog needs cached product
 * details: without them it queues the request and re-queries, and the details callback then opens
 * the flow. A Games API client is built in onCreate and kept in a static field for other screens,
 * and onStart connects it.
 */
package com.alrera.tapthedot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Used both as the billing product id and as the preference key for the premium flag.
	 * ScoreResultsActivity declares the same literal, so the two must stay equal.
	 */
	static final String SKU_PREMIUM = "removeads";
	final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	LinearLayout adHolder;
	/**
	 * Static so ScoreResultsActivity can check the connection and call Games APIs through it. It
	 * is null until onCreate first runs.
	 */
	public static GoogleApiClient mGoogleClient;
	AdView adView;
	SharedPreferences prefs;

	//GAME UTILS
	int REQUEST_CODE_RESOLVE_ERR = 404;
	final int RC_REQUEST = 10001; // arbitrary request code for the purchase flow
	/**
	 * Request code for opening the achievements screen. onActivityResult does not act on it.
	 */
	final int REQUEST_ACHIEVEMENTS = 10003;
	/**
	 * Assigned only in the non-premium branch of onCreate. In the premium branch goPremium hides
	 * the remove-ads button that leads to upgradeDialog.
	 */
	BillingClient billingClient;
	final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/**
	 * Filled by the details query in queryInventory. While it is null, upgradeDialog queries first
	 * instead of launching the flow.
	 */
	SkuDetails SKUdetails;

	/**
	 * Receives the outcome of launchBillingFlow. Each purchase goes through handlePurchase.
	 * ITEM_ALREADY_OWNED unlocks directly because the store reports the product as held.
	 */
	private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
		@Override
		public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
			Log.d("tapd", "onPurchasesUpdated");
			// The list can be null even with OK, so both conditions are needed before iterating.
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
				for (Purchase purchase : purchases) {
					handlePurchase(purchase);
				}
			} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
				// The user cancelled the purchase flow; nothing to do.
			} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
				goPremium();
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The same preference file ScoreResultsActivity uses for scores, the game counter and the
		// premium flag.
		prefs = getSharedPreferences("scores", MODE_PRIVATE);

		// Create an ad.
		adHolder = (LinearLayout) findViewById(R.id.main_menu_ad_holder);
		// The ad view is built even for premium users, so onDestroy always has one to destroy.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().build();

		// A stored flag skips both the ad and the billing client.
		if (prefs.getBoolean(SKU_PREMIUM, false)) {
			goPremium();
		} else {
			adHolder.addView(adView);
			adView.loadAd(adRequest);


			// Create a new instance
			billingClient = BillingClient.newBuilder(this)
					.setListener(purchasesUpdatedListener)
					.enablePendingPurchases()
					.build();

			// Setup is asynchronous. Inventory is queried only after an OK result, because billing
			// calls need a ready connection.
			billingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingServiceDisconnected() {
				}

				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						// The billing client is ready. You can query purchases here.
						Log.d("Billing", "Setup successful. Querying inventory.");
						queryInventory();
					}
				}
			});

		}

		//Create the Google Api Client with access to Games
		mGoogleClient = new GoogleApiClient.Builder(this, this, this)
		.addApi(Games.API).addScope(Games.SCOPE_GAMES)
		.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL).build();

	}

	/**
	 * Writes the flag only when it is not yet set, then hides the ad holder and the remove-ads
	 * button. Repeated calls end in the same state.
	 */
	public void goPremium(){
		if(prefs.getBoolean(SKU_PREMIUM, false)==false){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(SKU_PREMIUM, true);
			editor.apply();
		}
		findViewById(R.id.main_menu_ad_holder).setVisibility(View.GONE);
		findViewById(R.id.main_remove_ads).setVisibility(View.GONE);
	}

	/**
	 * Accepts only completed purchases that list the premium product id. Pending purchases and
	 * null give false.
	 */
	private boolean isPremiumPurchase(Purchase purchase) {
		return purchase != null
				&& purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
				&& purchase.getProducts().contains(SKU_PREMIUM);
	}

	/**
	 * Ignores anything isPremiumPurchase rejects. Otherwise it consumes the purchase, and only a
	 * successful consume calls goPremium. If the consume fails, ads stay until a later query or
	 * purchase update unlocks premium.
	 */
	void handlePurchase(Purchase purchase) {
		Log.d("mazeg", "handlePurchase");
		if (!isPremiumPurchase(purchase)) {
			return;
		}
		ConsumeParams consumeParams =
				ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();

		ConsumeResponseListener listener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				Log.d("mazeg", "onConsumeResponse");
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					// Handle the success of the consume operation.
					Log.d("mazeg", "BillingResponseCode.OK");
					goPremium();
				}
			}
		};

		// The result arrives later on the listener, not here.
		billingClient.consumeAsync(consumeParams, listener);
	}

	/**
	 * Starts two independent asynchronous queries. The first checks owned in-app purchases and
	 * unlocks premium if any qualifies. The second fetches details for the premium product, caches
	 * them and opens the purchase flow if a request was queued or the launching intent carried
	 * upgrade=true.
	 */
	public void queryInventory(){
		billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder()
						.setProductType(BillingClient.SkuType.INAPP)
						.build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
						// Printed whatever the response code is. The list is processed whenever it
						// is non-null.
						System.out.println("Query inventory was successful.");

						// A completed premium purchase unlocks premium
						if (list != null) {
							for (Purchase purchase : list) {
								if (isPremiumPurchase(purchase)) {
									goPremium();
									break;
								}
							}
						}
					}
				}
		);

		// Only the premium id is requested, so element 0 of the returned list is the one cached.
		List<String> skuList = new ArrayList<> ();
		skuList.add(SKU_PREMIUM);
		com.android.billingclient.api.SkuDetailsParams.Builder params =  com.android.billingclient.api.SkuDetailsParams.newBuilder();
		params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		billingClient.querySkuDetailsAsync(params.build(),
				new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
						// Process the result.
						SKUdetails = skuDetailsList.get(0);
						Log.d("mazeg", "got onSkuDetailsResponse "+skuDetailsList.size());

						// Either a queued tap on remove-ads or the upgrade extra on the launching
						// intent opens the purchase flow once details exist.
						if(upgradeDialogQued || (getIntent().getExtras()!=null && getIntent().getExtras().getBoolean("upgrade", false))){
							upgradeDialog();
						}
					}
				}
		);
	}

	/**
	 * Set when the user asks to upgrade before details have arrived. The details callback reads
	 * it.
	 */
	boolean upgradeDialogQued = false;
	/**
	 * With cached details it launches the flow. The purchase outcome arrives in
	 * purchasesUpdatedListener; the response code here is only logged.
	 */
	public void upgradeDialog(){
		if(SKUdetails==null){
			upgradeDialogQued = true;
			queryInventory();
		}else{
			BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
					.setSkuDetails(SKUdetails)
					.build();

			int responseCode = billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
			Log.d("Ads", "upgradeDialog responseCode="+responseCode);
		}
	}

	/**
	 * Routes menu taps by view id. The achievements tap does nothing unless the Games client is
	 * connected.
	 */
	public void onMainMenuButtonClick(View v){
		switch(v.getId()){
		case R.id.main_achievements:
			if (mGoogleClient != null && mGoogleClient.isConnected())
				startActivityForResult(
						Games.Achievements.getAchievementsIntent(mGoogleClient),
						REQUEST_ACHIEVEMENTS);
			break;
		case R.id.main_play:
			Intent playActivity = new Intent(this,GameModeMenu.class);
			startActivity(playActivity);
			break;
		case R.id.main_remove_ads:
			upgradeDialog();
			break;
		case R.id.main_scores:
			Intent scoresActivity = new Intent(this,ScoresActivity.class);
			startActivity(scoresActivity);
			break;
		case R.id.main_more:
			Intent moreActivity = new Intent(this,
					MoreActivity.class);
			startActivity(moreActivity);
			break;
		}
	}

	/**
	 * Shows a message with a single OK button that just dismisses it.
	 */
	public void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	public boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return true;
	}

	/* Google Play Services Methods */
	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	/**
	 * Connects each time the activity starts. The client was created in onCreate, which runs
	 * first.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (mGoogleClient != null)
			mGoogleClient.connect();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the banner view with the activity.
		adView.destroy();
	}

	/**
	 * When the failure has a resolution, for example a sign-in, it starts that resolution under
	 * REQUEST_CODE_RESOLVE_ERR. If the intent cannot be sent, it retries connect directly. Without
	 * a resolution nothing happens.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Connection failed
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
			} catch (IntentSender.SendIntentException e) {
				mGoogleClient.connect();
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Reconnects only after a resolution ends with RESULT_OK. Other results are ignored.
		if (requestCode == REQUEST_CODE_RESOLVE_ERR
				&& responseCode == RESULT_OK) {
			mGoogleClient.connect();
		}
	}

}
