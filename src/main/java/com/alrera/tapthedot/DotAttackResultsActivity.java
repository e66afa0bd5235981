/*
 * Shows the result of a two-player round. It reads both point totals from the launching intent,
 * titles the winner or a tie, highlights the winning half (both halves on a tie) and prints the
 * score as top then bottom. Its play-again handler replaces this screen with a new two-player
 * game.
 */
package com.alrera.tapthedot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class DotAttackResultsActivity extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_dot_attack_results);
		
		((TextView) findViewById(R.id.dot_attack_results_title)).bringToFront();
		((TextView) findViewById(R.id.dot_attack_results_subtitle)).bringToFront();
		
		// Both extras must be present and boxed as Integer. A missing one unboxes null and throws,
		// and getExtras() itself is null if the intent has no extras.
		int topPoints = (Integer)getIntent().getExtras().get("numPointsForTop");
		int bottomPoints = (Integer)getIntent().getExtras().get("numPointsForBottom");
		// The three comparisons exclude each other, so exactly one title and highlight apply. For
		// example, 7 and 4 takes only this branch and lights the top half.
		if(topPoints > bottomPoints){
			((TextView) findViewById(R.id.dot_attack_results_title)).setText(getResources().getString(R.string.top_won));
			findViewById(R.id.top_half).setBackgroundColor(Color.YELLOW);
		}
		if(topPoints < bottomPoints){
			((TextView) findViewById(R.id.dot_attack_results_title)).setText(getResources().getString(R.string.bottom_won));
			findViewById(R.id.bottom_half).setBackgroundColor(Color.YELLOW);
		}
		if(topPoints==bottomPoints){
			((TextView) findViewById(R.id.dot_attack_results_title)).setText(getResources().getString(R.string.tie));
			findViewById(R.id.top_half).setBackgroundColor(Color.YELLOW);
			findViewById(R.id.bottom_half).setBackgroundColor(Color.YELLOW);
		}
		((TextView)findViewById(R.id.dot_attack_results_subtitle)).setText(topPoints+" - "+bottomPoints);
	}
	
	/**
	 * Finishing first removes this results screen. Back from the new game then does not return
	 * here, and mode_dot_attack tells GameActivity to restart the two-player mode.
	 */
	public void playAgainClicked(View view) {
		finish();
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("mode", R.id.mode_dot_attack);
		startActivity(intent);
	}
	
}
