/*
 * Shows a switch bound to the "sound" flag in the private "scores" preferences, checked when the
 * flag was never saved, and writes each toggle straight back.
 */
package com.alrera.tapthedot;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Settings: the "sound" flag in the "scores" prefs, which GameView reads before a hit sound.
 */
public class MoreActivity extends Activity {

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		prefs = getSharedPreferences("scores", MODE_PRIVATE);

		Switch sound = (Switch) findViewById(R.id.more_sound);
		sound.setChecked(prefs.getBoolean("sound", true));
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// apply() updates the in-memory preferences at once and saves to disk in the
				// background, so later reads see the new value.
				prefs.edit().putBoolean("sound", isChecked).apply();
			}
		});
	}
}
