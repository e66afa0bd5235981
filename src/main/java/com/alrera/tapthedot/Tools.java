package com.alrera.tapthedot;

import android.content.Context;

public class Tools {

	// A number of dp as pixels on the context's display.
	public static float numtodp(int dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
