/*
 * Plays whole matches between two drivers against a local GameServer, started before and stopped
 * after each test. The first match goes through the waiting scene, the info scene with both names
 * and Alice's first turn, then ends in Alice's vertical win with her four winning discs fading.
 * Play again starts a second match, which Bob wins vertically, followed by his new-position
 * dialog. assertWinningDiscsHighlighted takes column,row pairs and checks that exactly those discs
 * are translucent.
 */
package com.syreno.connectfour;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import org.anddev.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	private final GameServer server = new GameServer(49201, 2);

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aWholeMatchEndsBothSidesRightAndPlayAgainStartsANewOne() {
		final AppDriver alice = AppDriver.alice();
		alice.play();
		AppDriver.waitUntil(() -> "WaitingMenuScene".equals(alice.childScene().getUserData()), "the waiting scene");
		assertTrue(alice.shows("Searching for an \nonline opponent"));
		final AppDriver bob = AppDriver.bob();
		bob.play();

		AppDriver.waitUntil(() -> "InfoGameMenuScene".equals(bob.childScene().getUserData()), "the info scene");
		// The info scene's texts in order: Bob's name and rating, then Alice's.
		assertEquals(java.util.Arrays.asList("Bob", "N/A (1°)", "Alice", "N/A (1°)"), AppDriver.texts(bob.childScene()));
		AppDriver.waitUntil(() -> alice.myTurn(), "Alice's first turn, on the board");
		assertTrue(alice.activity.getEngine().getCamera().getHUD().isVisible());
		assertFalse(bob.myTurn());

		AppDriver.play(alice, bob, 0, 1, 0, 1, 0, 1, 0);
		for (AppDriver app : new AppDriver[] { alice, bob }) {
			AppDriver.waitUntil(() -> app.shows("WINS"), "the end scene");
			assertTrue(app.shows("Alice"));
			// The pairs give column 0, rows 0 to 3: Alice's four discs.
			assertWinningDiscsHighlighted(app, 0, 0, 0, 1, 0, 2, 0, 3);
		}

		playAgain(alice, bob);
		assertTrue(AppDriver.texts(alice.activity.getEngine().getCamera().getHUD()).contains("Bob"));
		// Bob drops in column 1 on all four of his turns, so the eighth move wins vertically for
		// him.
		AppDriver.play(alice, bob, 0, 1, 0, 1, 2, 1, 2, 1);
		AppDriver.waitUntil(() -> bob.shows("WINS"), "the second end scene");
		assertTrue(bob.shows("Bob"));
		final AlertDialog dialog = AppDriver.latestDialog();
		assertEquals("Congratulation!! Your new position is 1", AppDriver.messageOf(dialog));
	}

	private static void playAgain(final AppDriver pFirst, final AppDriver pSecond) {
		// device() puts each player's profile back before it acts, since both drivers share one
		// process.
		pFirst.device().tapMenuItem(ConnectFourActivity.BTN_PLAY_AGAIN);
		AppDriver.waitUntil(() -> pFirst.childScene().getUserData() != null, "the first player waiting");
		pSecond.device().tapMenuItem(ConnectFourActivity.BTN_PLAY_AGAIN);
		AppDriver.waitUntil(() -> pFirst.myTurn() && pFirst.discs().getChildCount() == 0, "the first turn");
	}

	/** The discs at the given column, cell pairs fade in and out; the others stay opaque. */
	static void assertWinningDiscsHighlighted(final AppDriver pApp, final int... pCells) {
		// Waits until the first winning disc has faded below 0.9, so the fading is under way
		// before all discs are checked.
		AppDriver.waitUntil(() -> alpha(pApp, pCells[0], pCells[1]) < 0.9f, "the winning discs to fade");
		final IEntity discs = pApp.discs();
		for (int i = 0; i < discs.getChildCount(); i++) {
			final Disc disc = (Disc) discs.getChild(i);
			boolean winning = false;
			for (int j = 0; j < pCells.length; j += 2)
				winning |= disc.getColIndex() == pCells[j] && disc.getRowIndex() == pCells[j + 1];
			// A disc's first child must be translucent exactly when the disc sits in one of the
			// given cells.
			assertEquals("disc " + disc.getColIndex() + "," + disc.getRowIndex(), winning, disc.getChild(0).getAlpha() < 0.9f);
		}
	}

	private static float alpha(final AppDriver pApp, final int pColumn, final int pRow) {
		final IEntity discs = pApp.discs();
		for (int i = 0; i < discs.getChildCount(); i++) {
			final Disc disc = (Disc) discs.getChild(i);
			if (disc.getColIndex() == pColumn && disc.getRowIndex() == pRow)
				return disc.getChild(0).getAlpha();
		}
		// With no disc at that cell the result counts as opaque, so the wait in
		// assertWinningDiscsHighlighted keeps going.
		return 1;
	}
}
