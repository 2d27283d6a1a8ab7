/*
 * Asserts nothing. It starts a GameServer on port 49201, starts the app and prints the main menu's
 * entity tree. print walks the tree depth-first, adding two spaces of indent per level. Menu items
 * are named by ID through BUTTONS, the sound toggle by its tile, texts by their content, other
 * sprites by asset path, and anything else by its simple class name.
 */
package com.syreno.connectfour;

import java.io.IOException;
import java.net.BindException;
import java.util.Map;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

/**
 * Starts the app under Robolectric with the game-server stand-in running, and prints what the main
 * menu shows. Run: mvn -B -ntp test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * An ID missing from this map prints as "button null".
	 */
	private static final Map<Integer, String> BUTTONS = Map.of(ConnectFourActivity.BTN_PLAY, "Play",
			ConnectFourActivity.BTN_MORE_GAMES, "More Games", ConnectFourActivity.BTN_QUIT, "Quit",
			ConnectFourActivity.BTN_RANK, "Hall of fame");

	@Test
	public void start() throws IOException {
		final GameServer server = new GameServer(49201, 2);
		try {
			server.start();
		} catch (final BindException e) {
			System.out.println("A game server already listens on 49201.");
		}
		final AppDriver app = AppDriver.start();
		System.out.println("Main menu shows:");
		print(app.childScene(), "  ");
		server.stop();
	}

	private static void print(final IEntity pEntity, final String pIndent) {
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			final IEntity child = pEntity.getChild(i);
			// The checks run in order and the first match wins. For the toggle, tile 0 prints as
			// on and any other tile as off.
			if (child instanceof IMenuItem)
				System.out.println(pIndent + "button " + BUTTONS.get(((IMenuItem) child).getID()));
			else if (child instanceof TiledSprite)
				System.out.println(pIndent + "sound toggle, " + (((TiledSprite) child).getCurrentTileIndex() == 0 ? "on" : "off"));
			else if (child instanceof Text)
				System.out.println(pIndent + "text \"" + ((Text) child).getText() + "\"");
			else if (child instanceof Sprite)
				System.out.println(pIndent + "image " + AppDriver.assetOf((Sprite) child));
			else
				System.out.println(pIndent + child.getClass().getSimpleName());
			// Recurses into every child, menu items included.
			print(child, pIndent + "  ");
		}
	}
}
