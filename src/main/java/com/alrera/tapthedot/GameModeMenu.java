/*
 * Mode selection screen. Each mode button sends its own view id as the mode extra to a new
 * GameActivity, which switches on those same ids. A banner ad is built on every launch but is only
 * attached and loaded when the premium flag in the scores preferences is false. Otherwise its
 * holder is removed from the layout.
 */
package com.alrera.tapthedot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GameModeMenu extends Activity  {
	LinearLayout adHolder; 
	final String AD_UNIT_ID = "ca-app-pub-0000000000000000/3333333333";
	AdView adView;
	static final String SKU_PREMIUM = "removeads";
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_modes);
		
		// Same preferences file and key that GameActivity reads, so both screens agree on premium.
		prefs = getSharedPreferences("scores", MODE_PRIVATE);
		
		//Ads
		adHolder = (LinearLayout) findViewById(R.id.mode_menu_ad_holder);
		// The AdView is created in both branches, so it is never null and onDestroy can destroy it
		// without a check.
		adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		
		if(prefs.getBoolean(SKU_PREMIUM, false)){
    		// GONE frees the holder's space, unlike the INVISIBLE used by GameActivity.
    		adHolder.setVisibility(View.GONE);
    		Log.d("TTD", "premium");
    	}else{
			adHolder.addView(adView);
			adView.loadAd(adRequest);
			Log.d("TTD", "not premium");
    	}
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
	}
	
	// Starts the gameActivity with a game mode when a game menu button is clicked
	public void onGameMenuButtonClick(View v) {
		Intent intent;
		// All five cases do the same work, so each listed button id reaches GameActivity
		// unchanged. Any other id does nothing.
		switch(v.getId()){
    	case R.id.mode_dot_attack:
    		intent = new Intent(this, GameActivity.class);
    		intent.putExtra("mode", v.getId());
    		startActivity(intent);
    		break;
    	case R.id.mode_speed:
    		intent = new Intent(this, GameActivity.class);
    		intent.putExtra("mode", v.getId());
    		startActivity(intent);
    		break;
    	case R.id.mode_survival:
    		intent = new Intent(this, GameActivity.class);
    		intent.putExtra("mode", v.getId());
    		startActivity(intent);
    		break;
    	case R.id.mode_all:
    		intent = new Intent(this, GameActivity.class);
    		intent.putExtra("mode", v.getId());
    		startActivity(intent);
    		break;
    	case R.id.mode_time:
    		intent = new Intent(this, GameActivity.class);
    		intent.putExtra("mode", v.getId());
    		startActivity(intent);
    		break;
		default:
			break;
		}
	}
	
	
}
