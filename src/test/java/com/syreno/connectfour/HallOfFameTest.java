/*
 * Robolectric tests of the hall of fame. With a local GameServer, two drivers play a full match;
 * then the ranking intent that the rank button starts is fed into the Ranking screen and both tab
 * activities, and their list rows are checked. Other tests cover no network, no server and an
 * unreadable ranking extra. Each tab activity is built by hand from its tab's content intent.
 * rows() renders every adapter row to read its texts and also requires a flag drawable in each
 * row.
 */
package com.syreno.connectfour;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class HallOfFameTest {

	@Test
	public void afterAMatchBothTabsListItsPlayersInOrder() throws Exception {
		// Stopped in the finally block so a failed assertion does not leave the server running
		// into the next test.
		final GameServer server = new GameServer(49201, 2);
		server.start();
		try {
			final AppDriver alice = AppDriver.alice();
			final AppDriver bob = AppDriver.bob();
			AppDriver.startMatch(alice, bob);
			// Alice takes column 0 four times while Bob fills column 1 three times, so the seventh
			// move wins vertically for Alice.
			AppDriver.play(alice, bob, 0, 1, 0, 1, 0, 1, 0);
			AppDriver.waitUntil(() -> bob.shows("WINS"), "the end of the match");
			// Bob, the loser, opens the ranks. The expected rows give Alice 3 points with one win
			// and Bob 0 points with one loss.
			bob.tapMenuItem(ConnectFourActivity.BTN_MAIN_MENU);
			bob.tapMenuItem(ConnectFourActivity.BTN_RANK);
			// The progress dialog is already shown on the tap, before any ranking arrives.
			assertEquals("Loading ranks...", shadowOf(AppDriver.latestDialog()).getMessage().toString());
			// peekNextStartedActivity waits without consuming the intent; getNextStartedActivity
			// then takes it.
			AppDriver.waitUntil(() -> shadowOf(bob.activity).peekNextStartedActivity() != null, "the hall of fame");
			final Intent intent = shadowOf(bob.activity).getNextStartedActivity();
			assertEquals(Ranking.class.getName(), intent.getComponent().getClassName());

			final Ranking ranking = Robolectric.buildActivity(Ranking.class, intent).setup().get();
			final TabHost tabs = ranking.getTabHost();
			// The tab content here is only an intent, so each tab's activity is built from that
			// intent to render its list.
			final Activity day = Robolectric.buildActivity(RankingLast24h.class,
					shadowOf(shadowOf(tabs).getSpecByTag("24h")).getContentAsIntent()).setup().get();
			assertEquals(Arrays.asList(Arrays.asList("1", "Alice", "3"), Arrays.asList("2", "Bob", "0")),
					rows(day, R.id.item_position, R.id.item_playername, R.id.item_score));
			final Activity all = Robolectric.buildActivity(RankingAll.class,
					shadowOf(shadowOf(tabs).getSpecByTag("All")).getContentAsIntent()).setup().get();
			assertEquals(Arrays.asList(Arrays.asList("1", "Alice", "3", "1", "0", "0"), Arrays.asList("2", "Bob", "0", "0", "0", "1")),
					rows(all, R.id.item_position, R.id.item_playername, R.id.item_score, R.id.item_wins, R.id.item_draw, R.id.item_lost));
		} finally {
			server.stop();
		}
	}

	@Test
	public void offlineTheRankButtonAsksForAConnection() {
		final AppDriver app = AppDriver.start();
		final ConnectivityManager manager = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both Wi-Fi and mobile are marked disconnected, so no connection type is left.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		app.tapMenuItem(ConnectFourActivity.BTN_RANK);
		assertEquals("You need of a connection to retrieve the hall of fame.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnreachableServerIsReported() {
		final AppDriver app = AppDriver.start();
		// No server is started in this test, so the request fails, a toast reports it and no
		// ranking screen is started.
		app.tapMenuItem(ConnectFourActivity.BTN_RANK);
		AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the toast");
		assertEquals("Unable to retrieve the hall of fame.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app.activity).getNextStartedActivity());
	}

	@Test
	public void anUnreadableRankingIsReportedAndOkClosesIt() {
		// The "rank" extra carries the ranking text. A value that cannot be read brings up the
		// alert, and its OK button finishes the screen.
		final Activity all = Robolectric.buildActivity(RankingAll.class,
				new Intent().putExtra("rank", "not a ranking")).setup().get();
		final AlertDialog alert = AppDriver.latestDialog();
		assertEquals("World Ranking not avaiable", AppDriver.messageOf(alert));
		AppDriver.clickOk(alert);
		assertTrue(all.isFinishing());
	}

	/** The texts of the given views in each row of the screen's list, and each row shows a flag. */
	private static List<List<String>> rows(final Activity pScreen, final int... pIds) {
		final ListView list = (ListView) pScreen.findViewById(R.id.rankinglistview);
		final List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as convertView inflates every row afresh, so rows that would sit off
			// screen are checked too.
			final View row = list.getAdapter().getView(i, null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.img_country)).getDrawable());
			final List<String> texts = new ArrayList<String>();
			for (int id : pIds)
				texts.add(((TextView) row.findViewById(id)).getText().toString());
			rows.add(texts);
		}
		return rows;
	}
}
