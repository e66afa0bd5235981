/*
 * Robolectric tests of the remove-ads purchase. MainActivity keeps the bought state as the
 * "removeads" flag in the "scores" preferences. The flag decides whether the ad holders and the
 * remove-ads button show on the main menu, the mode menu and the game, and whether results screens
 * get an interstitial. The billing client used here never completes a purchase, so only purchases
 * built by the tests can set it.
 */
package com.alrera.tapthedot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

	/**
	 * Any state other than PURCHASED stands for an unpaid purchase.
	 */
	static final int PENDING = Purchase.PurchaseState.PURCHASED + 1;

	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static boolean premium() {
		return GameTest.prefs().getBoolean("removeads", false);
	}

	static void assertAds(MainActivity main) {
		assertFalse(premium());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_menu_ad_holder).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_remove_ads).getVisibility());
	}

	@Test
	public void removeAdsUnpaidKeepsTheAds() {
		MainActivity main = main();
		// With no sku details cached, the click has to query them first. The dialog is queued
		// until the query returns.
		main.SKUdetails = null;
		main.findViewById(R.id.main_remove_ads).performClick();
		assertTrue(main.upgradeDialogQued);
		assertNotNull(main.SKUdetails);
		// The cancelled purchase result is posted to the main looper, so it only arrives once the
		// looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertAds(main);
	}

	@Test
	public void otherPurchasesChangeNothing() {
		MainActivity main = main();
		// A purchase of another product, or of premium in a state other than PURCHASED, leaves the
		// flag unset.
		main.handlePurchase(new Purchase(Arrays.asList("other"), Purchase.PurchaseState.PURCHASED, "t1"));
		main.handlePurchase(new Purchase(Arrays.asList(MainActivity.SKU_PREMIUM), PENDING, "t2"));
		assertAds(main);
	}

	@Test
	public void paidPremiumHidesTheAdsEverywhere() {
		MainActivity main = main();
		main.handlePurchase(new Purchase(Arrays.asList(MainActivity.SKU_PREMIUM), Purchase.PurchaseState.PURCHASED, "t"));
		assertTrue(premium());
		assertEquals(View.GONE, main.findViewById(R.id.main_menu_ad_holder).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_remove_ads).getVisibility());

		MainActivity again = main();
		// A new main menu reads the saved flag and builds no billing client at all.
		assertNull(again.billingClient);
		assertEquals(View.GONE, again.findViewById(R.id.main_menu_ad_holder).getVisibility());
		GameModeMenu menu = Robolectric.buildActivity(GameModeMenu.class).setup().get();
		assertEquals(View.GONE, menu.findViewById(R.id.mode_menu_ad_holder).getVisibility());
		GameActivity game = Robolectric.buildActivity(GameActivity.class,
				new Intent().putExtra("mode", R.id.mode_time)).setup().get();
		ViewGroup gameAds = (ViewGroup) game.findViewById(R.id.ad_holder);
		// The game's holder is made invisible and left empty, not set to GONE like the menus'
		// holders.
		assertEquals(View.INVISIBLE, gameAds.getVisibility());
		assertEquals(0, gameAds.getChildCount());

		GameTest.prefs().edit().putFloat("mode_time0", 9f).commit();
		// Results screens show an interstitial on some runs only, so twenty screens give many
		// chances for one to appear; with the flag set, none may.
		for (int i = 0; i < 20; i++)
			assertNull(ResultsTest.results(R.id.mode_time, 9f).interstitial);
	}
}
