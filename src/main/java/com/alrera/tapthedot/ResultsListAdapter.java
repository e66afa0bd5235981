/*
 * Fills a results list with exactly ten rows. Row n shows place n+1 and the nth stored score, or
 * "---" when fewer scores exist. Rows whose score equals the one just achieved are drawn red. The
 * cast flag chooses whole-number rounding or two decimals.
 */
package com.alrera.tapthedot;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Vector;

public class ResultsListAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * Read by position, so its order is the order of the displayed places.
	 */
	Vector<Float> scores;
	float scoreAchieved;
	boolean cast;
	DecimalFormat form = new DecimalFormat("0.00");

	public ResultsListAdapter(Context context, Vector<Float> scores,
			boolean cast, float scoreAchieved) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.scores = scores;
		this.cast = cast;
		this.scoreAchieved = scoreAchieved;
	}

	@Override
	public int getCount() {
		// Fixed at ten whatever the vector size. Positions past the end show dashes.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		RelativeLayout rLayout;

		// A new row is inflated on every call, and convertView is not used.
		rLayout = (RelativeLayout) inflater.inflate(R.layout.result_item,
				null);
		holder = new Holder(rLayout);
		holder.place.setText("" + (position+1));
		if(position<scores.size()){
			// Exact float equality after unboxing. Every equal entry is highlighted: with scores
			// [5.0, 5.0] and 5.0 achieved, both rows turn red.
			if(scores.get(position)==scoreAchieved){
				holder.score.setTextColor(Color.RED);
				holder.place.setTextColor(Color.RED);
			}
			// With cast, 24.6 shows as "25". Without it, the DecimalFormat shows "24.60".
			if(cast)
				holder.score.setText(""+Math.round(scores.get(position)));
			else
				holder.score.setText(""+form.format(scores.get(position)));
		}else{
			holder.score.setText("---");
		}

		return rLayout;
	}

	/**
	 * Finds a row's score and place text views once, right after inflation.
	 */
	private class Holder {

		private TextView score;
		private TextView place;

		public Holder(RelativeLayout rLayout) {
			score = (TextView) rLayout.findViewById(R.id.result_list_score);
			place = (TextView) rLayout.findViewById(R.id.result_list_place);
		}

	}
}
