/*
 * Robolectric tests of leaving a match, quitting the app and losing the server. Tests that need a
 * match start the shared GameServer and both drivers through startMatch(), and @After always stops
 * the server. They cover the in-game menu dimming the HUD, the leave prompt from both back and
 * menu, the retry scene while the server is down and the restored board afterwards, a move that
 * cannot be sent being taken back, the retry countdown ending in a loss, and matchmaking that
 * cannot start.
 */
package com.syreno.connectfour;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.lanronia.javaandroid.DSProxy;
import com.lanronia.javaandroid.DSRESTConnection;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class LeaveAndConnectionTest {
	private static final String LEAVE = "Do you want to leave the match (the match will be won by the opponent)?";

	/**
	 * Each test gets its own instance; tests call start() themselves, and stopServer() runs after
	 * each one.
	 */
	private final GameServer server = new GameServer(49201, 2);
	private AppDriver alice;
	private AppDriver bob;

	private void startMatch() throws Exception {
		server.start();
		alice = AppDriver.alice();
		bob = AppDriver.bob();
		AppDriver.startMatch(alice, bob);
	}

	@After
	public void stopServer() {
		// Also runs for tests that never started the server.
		server.stop();
	}

	@Test
	public void theMenuDimsTheGameAndLeavingHandsTheWinToTheOpponent() throws Exception {
		startMatch();
		final HUD hud = alice.activity.getEngine().getCamera().getHUD();
		alice.key(KeyEvent.KEYCODE_MENU);
		assertEquals("OptionMenuScene", alice.childScene().getUserData());
		// While the menu is shown, the first child of HUD child 1 drops to alpha 0.35; continuing
		// brings it back to 1.
		assertEquals(0.35f, hud.getChild(1).getChild(0).getAlpha(), 0.001f);
		alice.tapMenuItem(ConnectFourActivity.BTN_CONTINUE);
		assertFalse(alice.scene().hasChildScene());
		assertEquals(1f, hud.getChild(1).getChild(0).getAlpha(), 0.001f);
		// The second menu press closes the menu the first one opened.
		alice.key(KeyEvent.KEYCODE_MENU);
		alice.key(KeyEvent.KEYCODE_MENU);
		assertFalse(alice.scene().hasChildScene());

		alice.key(KeyEvent.KEYCODE_BACK);
		assertEquals(LEAVE, AppDriver.messageOf(AppDriver.latestDialog()));
		// Dismissing the first prompt keeps the match going, so the leave can then be tried from
		// the menu.
		AppDriver.latestDialog().dismiss();
		alice.key(KeyEvent.KEYCODE_MENU);
		alice.tapMenuItem(ConnectFourActivity.BTN_LEAVE_GAME);
		final AlertDialog leave = AppDriver.latestDialog();
		assertEquals(LEAVE, AppDriver.messageOf(leave));
		AppDriver.clickOk(leave);

		// The leaving player's end scene names the opponent as winner, and Bob's side must show
		// the same once it learns of it.
		assertTrue(alice.shows("WINS") && alice.shows("Bob"));
		AppDriver.waitUntil(() -> bob.shows("WINS"), "Bob's end scene");
		assertTrue(bob.shows("Bob"));
	}

	@Test
	public void backAtTheMainMenuAsksBeforeQuitting() {
		final AppDriver app = AppDriver.start();
		app.key(KeyEvent.KEYCODE_BACK);
		final AlertDialog quit = AppDriver.latestDialog();
		assertEquals("Are you sure you want to quit the game?", AppDriver.messageOf(quit));
		assertFalse(app.activity.isFinishing());
		AppDriver.clickOk(quit);
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void aLostConnectionIsRestoredWithTheBoardAndTheTurn() throws Exception {
		startMatch();
		AppDriver.play(alice, bob, 0, 1);
		// Stopping the server after two discs drives both sides into the retry scene.
		server.stop();
		AppDriver.waitUntil(() -> alice.shows("Connection Problems") && bob.shows("Connection Problems"), "the retry scenes");
		assertTrue(AppDriver.texts(alice.childScene()).containsAll(Arrays.asList("Trying to restore", "the game")));

		server.start();
		AppDriver.waitUntil(() -> alice.myTurn() && !bob.scene().hasChildScene(), "the restored match");
		// After the restore both boards hold the two earlier discs and the turn is Alice's again.
		assertEquals(2, alice.discs().getChildCount());
		assertEquals(2, bob.discs().getChildCount());
		AppDriver.play(alice, bob, 0);
		// Index 2 is the third disc, Alice's drop in column 0, as seen on Bob's board.
		assertEquals(0, ((Disc) bob.discs().getChild(2)).getColIndex());
	}

	@Test
	public void aMoveThatCannotBeSentIsTakenBackFromTheServersBoard() throws Exception {
		startMatch();
		// Only Alice's proxy is swapped, by reflection, for one on port 49202, so her next move
		// cannot be sent while Bob stays connected.
		final DSRESTConnection closed = new DSRESTConnection();
		closed.setPort(49202);
		final Field proxy = ConnectFourActivity.class.getDeclaredField("mProxy");
		proxy.setAccessible(true);
		proxy.set(alice.activity, new DSProxy.TForza4ServerModule(closed));
		alice.tapColumn(3);
		AppDriver.idle(2);
		assertTrue(alice.shows("Connection Problems"));
		// Once her side recovers, her disc is gone to match the server's board and she may move
		// again.
		AppDriver.waitUntil(() -> alice.myTurn() && alice.discs().getChildCount() == 0, "Alice's turn again");
	}

	@Test
	public void whenTheCountdownRunsOutTheOpponentWins() throws Exception {
		startMatch();
		server.stop();
		AppDriver.waitUntil(() -> alice.shows("Connection Problems"), "the retry scene");
		// After 20 s the retry scene still shows; only later does the countdown end with Bob
		// winning.
		AppDriver.idle(20);
		assertTrue(alice.shows("Connection Problems"));
		AppDriver.waitUntil(() -> alice.shows("WINS"), "the end of the countdown");
		assertTrue(alice.shows("Bob"));
	}

	@Test
	public void aMatchTheServerCannotStartGoesBackToTheMenu() throws Exception {
		server.start();
		alice = AppDriver.alice();
		alice.play();
		AppDriver.waitUntil(() -> alice.shows("Please Wait..."), "Alice waiting");
		// 31 s passes the 30-second wait for an opponent, so Alice is back at the main menu.
		AppDriver.idle(31);
		assertNotNull(alice.menuItem(ConnectFourActivity.BTN_PLAY));

		bob = AppDriver.bob();
		bob.play();
		// Bob's later attempt to play cannot start a match; a toast says so and he returns to the
		// menu.
		AppDriver.waitUntil(() -> "Cannot start the match. Try again.".equals(ShadowToast.getTextOfLatestToast()), "the toast");
		assertNotNull(bob.menuItem(ConnectFourActivity.BTN_PLAY));
	}
}
