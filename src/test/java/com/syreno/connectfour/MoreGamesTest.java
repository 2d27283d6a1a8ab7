/*
 * Opens More Games from the main menu and checks that the started intent names MoreGames and
 * carries this app's package. It then builds that screen: its list must show the two other games
 * from the test assets, each with an image. Tapping the second game must start a VIEW intent for
 * that game's market page.
 */
package com.syreno.connectfour;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.tools.MoreGames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	@Test
	public void listsTheOtherGamesAndATapOpensTheStorePage() {
		final AppDriver app = AppDriver.start();
		app.tapMenuItem(ConnectFourActivity.BTN_MORE_GAMES);
		final Intent intent = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(MoreGames.class.getName(), intent.getComponent().getClassName());
		// This extra is what lets MoreGames leave the calling game out of its list.
		assertEquals("com.syreno.connectfour", intent.getStringExtra("packageName"));

		final MoreGames screen = Robolectric.buildActivity(MoreGames.class, intent).setup().get();
		final ListView list = screen.getListView();
		final List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rendering with no recycled view inflates and fills each row, so every entry's image
			// load is checked.
			final View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(com.syreno.tools.R.id.title)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(com.syreno.tools.R.id.img)).getDrawable());
		}
		assertEquals(Arrays.asList("First Game", "Second Game"), titles);

		shadowOf(list).performItemClick(1);
		final Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.moregames.second", store.getDataString());
	}
}
