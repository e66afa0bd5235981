package com.alrera.tapthedot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithBannerAndOpensTheMenus() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.main_menu_ad_holder)).getChildCount());

		main.findViewById(R.id.main_play).performClick();
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(GameModeMenu.class.getName(), next.getComponent().getClassName());
	}
}
