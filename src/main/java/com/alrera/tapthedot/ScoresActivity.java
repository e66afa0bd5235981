/*
 * Loads the saved top scores for four game modes from the "scores" preferences and shows them as
 * swipeable pages. Each mode's list is filled in a fixed order, and that order sets which page the
 * list appears on.
 */
package com.alrera.tapthedot;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import java.util.Vector;

public class ScoresActivity extends Activity
{

	Vector<Vector<Float>> scoresCollection;
	SharedPreferences scores;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scores);
		viewPager = (ViewPager) findViewById(R.id.scores_pager);

		scores = this.getSharedPreferences("scores", MODE_PRIVATE);

		scoresCollection = new Vector<Vector<Float>>();

		// Time attack 0
		Vector<Float> tempScores = new Vector<Float>();
		Float tempf;
		for (int i = 0; i < 10; i++)
		{
			// An empty slot returns -1 and is skipped. Gaps don't stop the loop, so each list
			// holds at most ten scores in slot order.
			tempf = scores.getFloat("mode_time" + i, -1);
			if (tempf != -1)
			{
				tempScores.add(tempf);
			}
		}
		// The add order sets the page index: time is 0, speed 1, all 2 and survival 3, matching
		// the adapter's switch.
		scoresCollection.add(tempScores);

		// Speed 1
		tempScores = new Vector<Float>();
		for (int i = 0; i < 10; i++)
		{
			// Speed scores are stored as ints. The cast lets them share the Float lists, and the
			// adapter shows page 1 back as integers.
			tempf = (float) scores.getInt("mode_speed" + i, -1);
			if (tempf != -1)
			{
				tempScores.add(tempf);
			}
		}
		scoresCollection.add(tempScores);

		// All 2
		tempScores = new Vector<Float>();
		for (int i = 0; i < 10; i++)
		{
			tempf = scores.getFloat("mode_all" + i, -1);
			if (tempf != -1)
			{
				tempScores.add(tempf);
			}
		}
		scoresCollection.add(tempScores);

		// Survival 3

		tempScores = new Vector<Float>();
		for (int i = 0; i < 10; i++)
		{
			tempf = scores.getFloat("mode_survival" + i, -1);
			if (tempf != -1)
			{
				tempScores.add(tempf);
			}
		}
		scoresCollection.add(tempScores);

		// A limit of 3 on each side keeps all four pages alive, so none are rebuilt while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new ScoresPageAdapter(this, scoresCollection));
	}

}
