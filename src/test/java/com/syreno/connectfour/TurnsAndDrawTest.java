/*
 * Plays a whole match between Alice and Bob through a GameServer on port 49201. It checks turn
 * order, the refusal of a full column, the timer's automatic move and a draw on a full board. The
 * server and match are set up before the test, and the server is stopped after it.
 */
package com.syreno.connectfour;

import static org.junit.Assert.*;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

/** The app's turn timer reads System.currentTimeMillis, so the app runs on Robolectric's clock here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.syreno.connectfour")
public class TurnsAndDrawTest {
	/** Columns 0 to 5 filled with no four in a row; column 6 then finishes the board as a draw. */
	private static final int[] SIX_COLUMNS = { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 4, 3, 3, 3, 3,
			3, 3, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5 };

	private final GameServer server = new GameServer(49201, 2);
	private AppDriver alice;
	private AppDriver bob;

	@Before
	public void startMatch() throws Exception {
		server.start();
		alice = AppDriver.alice();
		bob = AppDriver.bob();
		AppDriver.startMatch(alice, bob);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void turnsAlternateFullColumnsAreRefusedTheTimerAutoMovesAndAFullBoardIsADraw() {
		// Bob taps while it is Alice's turn, so no disc appears.
		bob.tapColumn(3);
		AppDriver.idle(1);
		assertEquals(0, bob.discs().getChildCount());
		assertTrue(alice.myTurn());

		// SIX_COLUMNS holds 36 moves, six in each of columns 0 to 5, matching the 36 discs checked
		// below.
		AppDriver.play(alice, bob, SIX_COLUMNS);
		AppDriver.waitUntil(() -> alice.myTurn(), "Alice's turn with only the last column free");
		// Column 0 already holds six discs, so this tap is refused and the turn stays with Alice.
		alice.tapColumn(0);
		AppDriver.idle(1);
		assertEquals(36, alice.discs().getChildCount());
		assertTrue(alice.myTurn());

		AppDriver.idle(9);
		// The HUD's fifth child holds the countdown text. After 9 idle seconds it must read 11 or
		// less.
		final ChangeableText timer = (ChangeableText) alice.activity.getEngine().getCamera().getHUD().getChild(4).getChild(0);
		assertTrue("timer shows " + timer.getText(), Integer.parseInt(timer.getText()) <= 11);
		// The automatic move becomes the 37th disc (index 36) and lands in column 6, the only
		// column with room.
		AppDriver.waitUntil(() -> bob.discs().getChildCount() == 37, "the automatic move");
		assertEquals(6, ((Disc) bob.discs().getChild(36)).getColIndex());

		// Five more moves fill column 6: 37 + 5 = 42, the full 7 by 6 board.
		AppDriver.play(bob, alice, 6, 6, 6, 6, 6);
		for (AppDriver app : new AppDriver[] { alice, bob }) {
			// The lambda may capture app because the enhanced-for variable is effectively final.
			AppDriver.waitUntil(() -> app.shows("DRAW"), "the draw");
			assertFalse(app.shows("WINS"));
		}
	}
}
