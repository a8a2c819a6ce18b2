/*
 * Checks the home list's entry names and that tapping each entry starts its screen, with the
 * extras that the fixtures and table screens need.
 */
package com.rendavel.egypt;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

public class MainActivityTest extends SiteTest {

	@Test
	public void homeListsEachEntryAndOpensItsScreen() {
		MainActivity home = start(MainActivity.class, new Intent());
		ListView list = (ListView) home.findViewById(R.id.listview);
		assertEquals(Arrays.asList("News", "Rumours", "Video Highlights", "Division One", "League Table"),
				texts(list, R.id.feature_name));

		Class<?>[] screens = { NewsActivity.class, CopaTableActivity.class, VideoListActivity.class,
				DivisionFixtureActivity.class, FixtureActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Positions start at 1 because tap counts the header as 0.
			tap(list, i + 1);
			Intent intent = started(home);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Only these two screens get a divison extra; the other three are checked by class
			// alone.
			if (screens[i] == DivisionFixtureActivity.class) {
				assertEquals("/egypt/premier-league/fixtures/", intent.getStringExtra("divison"));
				assertEquals("fixture", intent.getStringExtra("compe"));
			} else if (screens[i] == FixtureActivity.class) {
				assertEquals("/egypt/premier-league/table/", intent.getStringExtra("divison"));
			}
		}
	}
}
