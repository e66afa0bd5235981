/*
 * Shows the result of a finished game. It reads the mode and score from the intent, increments a
 * stored games-played counter, and loads up to ten stored scores for that mode from the "scores"
 * preferences. When MainActivity's shared Games client is connected, it unlocks count and mode
 * achievements and submits a leaderboard score. The score and list go through ResultsListAdapter,
 * and the button opens that mode's leaderboard. For non-premium users it sometimes loads an
 * interstitial. Back and play-again try to show it first and continue in its callbacks, guided by
 * backButtonPressed and playAgainClicked.
 */
package com.alrera.tapthedot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.games.Games;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

public class ScoreResultsActivity extends Activity {
	
	/**
	 * Must equal MainActivity.SKU_PREMIUM, since both read the same preference key.
	 */
	static final String SKU_PREMIUM = "removeads";

	ListView scoresListView;
	Button globalScoresButton;
	
	int gameMode;
	float score;
	Vector<Float> scoresVector;
	String leaderID;
	
	SharedPreferences prefs;

	boolean backButtonPressed;
	
	DecimalFormat form = new DecimalFormat("0.00");

	/* The activity */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.results);

		prefs = getSharedPreferences("scores", MODE_PRIVATE);
		
		// Extras are read without a null check. The mode is compared against R.id constants below,
		// and an unmatched value finishes the activity.
		gameMode = getIntent().getExtras().getInt("mode");
		score = getIntent().getExtras().getFloat("score");
		
		scoresListView = (ListView) findViewById(R.id.result_scores);
		globalScoresButton = (Button) findViewById(R.id.result_leaderboard);
		
		scoresVector = new Vector<Float>();
		int gamesPlayed = prefs.getInt("games_played", 0);
		// The counter is incremented before the achievement checks, so the current game counts: 9
		// stored becomes 10 and unlocks PLAY_10_TIMES. commit writes synchronously.
		prefs.edit().putInt("games_played", ++gamesPlayed).commit();
		
		boolean cast=true;
		
		boolean googleConnected=false;
		if(MainActivity.mGoogleClient!=null&&MainActivity.mGoogleClient.isConnected()){
			googleConnected=true;
		}
		
		// The thresholds are independent ifs. At 250 games the 10, 25, 50, 100 and 250 unlocks are
		// all sent again on every later game.
		if(googleConnected){
			//unlock play achievements
			if(gamesPlayed>=10)
				Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.PLAY_10_TIMES);
			if(gamesPlayed>=25)
				Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.PLAY_25_TIMES);
			if(gamesPlayed>=50)
				Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.PLAY_50_TIMES);
			if(gamesPlayed>=100)
				Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.PLAY_100_TIMES);
			if(gamesPlayed>=250)
				Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.PLAY_250_TIMES);
			if(gamesPlayed>=500)
				Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.PLAY_500_TIMES);
			if(gamesPlayed>=1000)
				Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.PLAY_1000_TIMES);
		}
		
		// If Google Play Games Services is available use for updating scores
		switch (gameMode) {
		// Reads slots 0 to 9 and skips -1, the default for a missing key. The vector therefore
		// holds only stored slots, in slot order.
		case R.id.mode_time:
			for (int i = 0; i < 10; i++) {
				float scorei = prefs.getFloat("mode_time" + i, -1);
				if (scorei != -1)
					scoresVector.add(scorei);
			}

			// In time mode a lower value is better, so the minimum decides achievements.
			float lowestTime = Collections.min(scoresVector);
			
			if(googleConnected){
				//unlock time achievements
				if(lowestTime<=10)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.TIME_ATTACK_UNDER_10);
				if(lowestTime<=8)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.TIME_ATTACK_UNDER_8);
				if(lowestTime<=6)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.TIME_ATTACK_UNDER_6);
				
				// Sends slot 0 scaled by 100 and cast to long, which truncates. For example, 7.5
				// is sent as 750.
				Games.Leaderboards.submitScore(
						MainActivity.mGoogleClient,
						getResources().getString(
								R.string.time_leaderboard),
								(long) (scoresVector.get(0) * 100));
			}
			
			leaderID = getResources().getString(R.string.time_leaderboard);
			cast = false;
				
			break;
		case R.id.mode_survival:

			for (int i = 0; i < 10; i++) {
				float scorei = prefs.getFloat("mode_survival" + i, -1);
				if (scorei != -1)
					scoresVector.add(scorei);
			}

			// In survival a higher value is better. The thresholds are strict, so exactly 30 does
			// not unlock SURVIVAL_OVER_30.
			float highestSurvival = Collections.max(scoresVector);
			if(googleConnected){
				//unlock survival achievements
				if(highestSurvival>30)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.SURVIVAL_OVER_30);
				if(highestSurvival>45)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.SURVIVAL_OVER_45);
				if(highestSurvival>55)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.SURVIVAL_OVER_55);
				
				Games.Leaderboards.submitScore(
						MainActivity.mGoogleClient,
						getResources().getString(
								R.string.survival_leaderboard),
								(long) (scoresVector.get(0) * 100));
			}
			
			leaderID = getResources().getString(R.string.survival_leaderboard);
			cast = false;

			break;
		case R.id.mode_speed:

			for (int i = 0; i < 10; i++) {
				// Speed scores are stored as ints and widened to float. They are submitted
				// unscaled, and cast stays true, so whole numbers are shown.
				int scorei = prefs.getInt("mode_speed" + i, -1);
				if (scorei != -1)
					scoresVector.add((float) scorei);
			}
			int highestSpeed = Collections.max(scoresVector).intValue();
			if(googleConnected){
				//unlock speed achievements
				if(highestSpeed>=20)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.SPEED_TAPPING_OVER_20);
				if(highestSpeed>=25)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.SPEED_TAPPING_OVER_25);
				if(highestSpeed>=30)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.SPEED_TAPPING_OVER_30);
		
				Games.Leaderboards.submitScore(
						MainActivity.mGoogleClient,
						getResources().getString(
								R.string.speed_leaderboard), scoresVector.get(0).longValue());
			}
			
			leaderID = getResources().getString(R.string.speed_leaderboard);

			break;
		case R.id.mode_all:

			for (int i = 0; i < 10; i++) {
				float scorei = prefs.getFloat("mode_all" + i, -1);
				if (scorei != -1)
					scoresVector.add(scorei);
			}

			// In this mode lower is better, with inclusive thresholds as in time mode.
			float lowestAll = Collections.min(scoresVector);
			if(googleConnected){
				//unlock all achievements
				if(lowestAll<=5)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.ALL_DOTS_UNDER_5);
				if(lowestAll<=4)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.ALL_DOTS_UNDER_4);
				if(lowestAll<=3)
					Games.Achievements.unlock(MainActivity.mGoogleClient,
						Achievements.ALL_DOTS_UNDER_3);
				
				Games.Leaderboards
					.submitScore(MainActivity.mGoogleClient,
							getResources().getString(R.string.all_leaderboard),
							(long) (scoresVector.get(0)*100));
			}
			leaderID = getResources().getString(R.string.all_leaderboard);
			cast = false;

			break;
		// finish only schedules closing, so the rest of onCreate still runs with leaderID unset.
		default:
			cast=false;
			finish();
			break;
		}
		
		// cast stays true only in speed mode. Every other branch sets it false so two decimals are
		// shown.
		if (cast) {
			((TextView) findViewById(R.id.result_score)).setText(""
					+ Math.round(score));
		} else {
			((TextView) findViewById(R.id.result_score)).setText(""
					+ form.format(score));
		}
		
		// Passing the achieved score lets the adapter highlight matching rows.
		scoresListView.setAdapter(new ResultsListAdapter(this,scoresVector,cast, score));

		globalScoresButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens the leaderboard only when connected. Request code 900 gets no handling
				// here.
				if (MainActivity.mGoogleClient != null&&MainActivity.mGoogleClient.isConnected())
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									MainActivity.mGoogleClient,
									leaderID),
							900);
			}
		});
		
		// Only values 51 to 99 pass, which is 49 of the 100 possible values.
		Random rand = new Random();
		int randI = rand.nextInt(100);
		
		if(randI>50&&prefs.getBoolean(SKU_PREMIUM, false)==false){
			
			// Applies the test-device configuration globally before the load request.
			RequestConfiguration configuration =
					new RequestConfiguration.Builder()
					.setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID"))
					.build();
			MobileAds.setRequestConfiguration(configuration);
			AdRequest adRequest = new AdRequest.Builder().build();

		    // Load an interstitial ad
			InterstitialAd.load(this, POPUP_AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
					super.onAdLoaded(interstitialAd);
					interstitial = interstitialAd;
					Log.d("Ads", "loaded ad");
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					// On failure the interstitial stays null, and later navigation skips the ad.
					super.onAdFailedToLoad(loadAdError);

				}
			});
			
		}else{
			Log.d("Ads", "not going to display ads "+prefs.getBoolean(SKU_PREMIUM, false));
		}
		
		

	}

	final String POPUP_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	InterstitialAd interstitial;
	
	/**
	 * Returns true when an ad is shown and the pending action is deferred to its callbacks.
	 * Returns false when the caller must act itself.
	 */
	public boolean displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (interstitial != null) {
	    	// Continue with the pending action once the ad is closed or fails to show.
	        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
	          @Override
	          public void onAdDismissedFullScreenContent() {
	            super.onAdDismissedFullScreenContent();
	            // Play-again is checked first, so if both flags are set, a new game starts instead
	            // of just finishing.
	            if(playAgainClicked)
	            	playAgain();
	            else if(backButtonPressed)
	            	finish();
	          }

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				super.onAdFailedToShowFullScreenContent(adError);
				if(playAgainClicked)
	            	playAgain();
	            else if(backButtonPressed)
	            	finish();
			}

	        });

	        // Show the ad.
	        interstitial.show(ScoreResultsActivity.this);
	        return true;
	    }
	    return false;
	}
	
	@Override
	public void onBackPressed() {
		// Set before the ad is shown so the dismiss callback knows to finish.
		backButtonPressed=true;
		if(!displayInterstitial())
			super.onBackPressed();
	}

	boolean playAgainClicked;
	public void playAgainClicked(View v){
		playAgainClicked=true;
		if(!displayInterstitial())
			playAgain();
	}
	
	/**
	 * Closes this screen and starts GameActivity with the same mode extra it was given.
	 */
	public void playAgain(){
		finish();
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("mode", gameMode);
		startActivity(intent);
	}
}
