/*
 * Builds one results page per game mode for the ViewPager from the score lists the activity passes
 * in, where the position picks both the list and the mode. Each page reuses the results layout. It
 * shows the mode's title, lists its scores and wires two buttons: one opens the mode's Games
 * leaderboard, the other restarts that mode. Page views double as the pager's keys, so creation
 * adds a view and removal takes it out again.
 */
package com.alrera.tapthedot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.games.Games;

import java.util.Vector;

public class ScoresPageAdapter extends PagerAdapter
{

	Context context;
	LayoutInflater inflater;
	Vector<Vector<Float>> scoresCollection;
	/**
	 * This is recomputed on each instantiateItem and read in the same call, so its value only
	 * matters for the page being built.
	 */
	boolean castToInt;

	public ScoresPageAdapter(Context context, Vector<Vector<Float>> scoresCollection)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.scoresCollection = scoresCollection;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.results, null);
		// Only the speed page (position 1) shows integers, matching the ints read for that mode.
		if (position == 1)
			castToInt = true;
		else
			castToInt = false;

		((Button) layout.findViewById(R.id.results_play_again)).setText(R.string.play);

		// All cases differ only in the leaderboard string, the mode id and the title. A position
		// outside 0–3 would leave both buttons without listeners.
		switch (position)
		{
		case 0:
			((Button) layout.findViewById(R.id.result_leaderboard)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					// Without a connected Games client the tap does nothing. Otherwise the
					// leaderboard opens under request code 900.
					if (MainActivity.mGoogleClient.isConnected())
					((Activity) context).startActivityForResult(Games.Leaderboards
							.getLeaderboardIntent(MainActivity.mGoogleClient,
									context.getResources().getString(R.string.time_leaderboard)),
							900);
				}
			});
			((Button) layout.findViewById(R.id.results_play_again)).setOnClickListener(new View.OnClickListener()
			{
				// The scores screen finishes before the game starts, so it drops out of the back
				// stack. The mode's resource id goes along as the "mode" extra.
				public void onClick(View v)
				{
					((Activity) context).finish();
					Intent game = new Intent(context, GameActivity.class);
					game.putExtra("mode", R.id.mode_time);
					((Activity) context).startActivity(game);
				}
			});
			((TextView) layout.findViewById(R.id.result_score)).setText(R.string.time_attack);
			break;
		// Speed page: same wiring, with the speed leaderboard and mode_speed.
		case 1:
			((Button) layout.findViewById(R.id.result_leaderboard)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					if (MainActivity.mGoogleClient.isConnected())
					((Activity) context).startActivityForResult(Games.Leaderboards
							.getLeaderboardIntent(MainActivity.mGoogleClient,
									context.getResources().getString(R.string.speed_leaderboard)),
							900);

				}
			});
			((Button) layout.findViewById(R.id.results_play_again)).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{

					((Activity) context).finish();
					Intent game = new Intent(context, GameActivity.class);
					game.putExtra("mode", R.id.mode_speed);
					((Activity) context).startActivity(game);
				}
			});
			((TextView) layout.findViewById(R.id.result_score)).setText(R.string.speed_tapping);
			break;
		// All-dots page: same wiring, with the all leaderboard and mode_all.
		case 2:
			((Button) layout.findViewById(R.id.result_leaderboard)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					if (MainActivity.mGoogleClient.isConnected())
					((Activity) context).startActivityForResult(Games.Leaderboards
							.getLeaderboardIntent(MainActivity.mGoogleClient,
									context.getResources().getString(R.string.all_leaderboard)),
							900);

				}
			});
			((Button) layout.findViewById(R.id.results_play_again)).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					((Activity) context).finish();
					Intent game = new Intent(context, GameActivity.class);
					game.putExtra("mode", R.id.mode_all);
					((Activity) context).startActivity(game);
				}
			});
			((TextView) layout.findViewById(R.id.result_score)).setText(R.string.all_dots);
			break;
		// Survival page: same wiring, with the survival leaderboard and mode_survival.
		case 3:
			((Button) layout.findViewById(R.id.result_leaderboard)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					if (MainActivity.mGoogleClient.isConnected())
						((Activity) context).startActivityForResult(Games.Leaderboards
								.getLeaderboardIntent(MainActivity.mGoogleClient,
										context.getResources().getString(R.string.survival_leaderboard)),
								900);

				}
			});
			((Button) layout.findViewById(R.id.results_play_again)).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					((Activity) context).finish();
					Intent game = new Intent(context, GameActivity.class);
					game.putExtra("mode", R.id.mode_survival);
					((Activity) context).startActivity(game);
				}
			});
			((TextView) layout.findViewById(R.id.result_score)).setText(R.string.survival);
			break;
		}

		((ListView) layout.findViewById(R.id.result_scores))
				.setAdapter(new ResultsListAdapter(context, scoresCollection.get(position), castToInt, -1));
		// The list above takes scoresCollection.get(position), so the collection needs an entry
		// for every page. The layout is then attached and returned as the page key.
		container.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The object is the layout returned by instantiateItem, so removing it detaches that page.
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		// The count is fixed at four. Each position needs a case above and a list in
		// scoresCollection, or get(position) throws.
		return 4;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// An identity check is enough because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}
}
