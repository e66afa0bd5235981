/*
 * Robolectric tests of the main menu's buttons, the settings switch and the achievements button.
 * Each button is pressed with performClick. Its destination is read from the next started intent.
 */
package com.alrera.tapthedot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static String opened(MainActivity main, int button) {
		main.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only the
		// activity started by this click.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startsWithBannerAndOpensTheMenus() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout adHolder = (LinearLayout) main.findViewById(R.id.main_menu_ad_holder);
		// The banner is added to its holder during setup, as the holder's first child.
		assertTrue(adHolder.getChildAt(0) instanceof AdView);

		assertEquals(GameModeMenu.class.getName(), opened(main, R.id.main_play));
		assertEquals(ScoresActivity.class.getName(), opened(main, R.id.main_scores));
		assertEquals(MoreActivity.class.getName(), opened(main, R.id.main_more));
	}

	@Test
	public void moreSwitchTurnsTheSoundOffAndOn() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		Switch sound = (Switch) more.findViewById(R.id.more_sound);
		// No "sound" flag is saved yet, so the switch starts checked.
		assertTrue(sound.isChecked());

		sound.performClick();
		// Each check uses a default opposite to the expected value, so a flag that was never
		// written fails.
		assertFalse(GameTest.prefs().getBoolean("sound", true));
		sound.performClick();
		assertTrue(GameTest.prefs().getBoolean("sound", false));
	}

	@Test
	public void achievementsButtonShowsWhatTheConnectedClientUnlocked() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Setting up MainActivity leaves the static client connected for the results screen built
		// below.
		assertTrue(MainActivity.mGoogleClient.isConnected());
		// The results screen adds one game, so 9 becomes 10 and unlocks PLAY_10_TIMES; a time of
		// 12 reaches no time achievement.
		GameTest.prefs().edit().putInt("games_played", 9).putFloat("mode_time0", 12).commit();
		Robolectric.buildActivity(ScoreResultsActivity.class, new Intent()
				.putExtra("mode", R.id.mode_time).putExtra("score", 12f)).setup();

		main.findViewById(R.id.main_achievements).performClick();
		ShadowActivity.IntentForResult shown = shadowOf(main).getNextStartedActivityForResult();
		// The achievements screen is started for a result, and its intent lists exactly what was
		// unlocked.
		assertEquals(main.REQUEST_ACHIEVEMENTS, shown.requestCode);
		assertEquals(Arrays.asList(Achievements.PLAY_10_TIMES),
				shown.intent.getStringArrayListExtra(Games.EXTRA_UNLOCKED));
	}
}
