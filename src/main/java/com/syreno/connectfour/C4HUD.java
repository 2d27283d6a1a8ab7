/*
 * Draws the in-game overlay. It has one row per player with name, disc and flag, a translucent
 * light strip that slides to the row of the player whose turn it is, and a countdown with an
 * hourglass that shows only on the local player's turn. Children live in five empty layer entities
 * attached in order, so getChild with a LAYER constant reaches the right group. Tapping a player's
 * name animates that player's profile panel, and the panels' touch areas are registered on this
 * HUD.
 */
package com.syreno.connectfour;

import android.util.Log;

import com.syreno.connectfour.extension.ZoomText;
import com.syreno.connectfour.panel.UserPanel;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class C4HUD extends HUD {

	/**
	 * These indexes hold only because the constructor attaches exactly LAYER_COUNT layers, in this
	 * order, before anything else.
	 */
	protected final int LAYER_BASE = 0;
	protected final int LAYER_PLAYER_ONE = 1;
	protected final int LAYER_PLAYER_TWO = 2;
	protected final int LAYER_USER_PANEL = 3;
	protected final int LAYER_TIMER = 4;
	protected final int LAYER_COUNT = 5;

	private static final int HEIGHT = 170;

	private Rectangle mLight;
	private Font mFont, blackFont, whiteFont;

	/**
	 * The light is 64 high, so at y 5 it covers the local row (name at y 20) and at y 75 it covers
	 * the remote row (name at y 90).
	 */
	private PathModifier.Path pathUpToDown = new PathModifier.Path(2).to(0, 5).to(0, 75);
	private PathModifier.Path pathDownToUp = new PathModifier.Path(2).to(0, 75).to(0, 5);

	private ChangeableText mTimerText;
	private Sprite mHourGlass;
	
	
	public C4HUD(Font pFont, Font pBlackFont, Font pWhiteFont) {

		this.setVisible(false);
		
		this.mFont = pFont;
		
		this.blackFont = pBlackFont;
		
		this.whiteFont = pWhiteFont;
		
		for (int i = 0; i < LAYER_COUNT; i++)
			this.attachChild(new Entity());

		this.mLight = new Rectangle(0, 0, ConnectFourActivity.CAMERA_WIDTH, 64);
		this.mLight.setAlpha(0.2f);
		this.getChild(LAYER_BASE).attachChild(mLight);

		// The text holds at most 3 characters and starts at the full turn time.
		this.mTimerText = new ChangeableText(0, 0, mFont, String.valueOf(ConnectFourActivity.TURN_TIME_OUT), 3);
		// Places the timer 20 px from the right edge. Its width is measured with the starting
		// text, and the hourglass below is placed just left of it using that width.
		this.mTimerText.setPosition(ConnectFourActivity.CAMERA_WIDTH - mTimerText.getWidth() - 20, 20);
		
		this.getChild(LAYER_TIMER).attachChild(mTimerText);
		
		this.mHourGlass = new Sprite(0,0, ConnectFourActivity.mHourGlassRegion);
		this.mHourGlass.setPosition(ConnectFourActivity.CAMERA_WIDTH - mHourGlass.getWidth() - mTimerText.getWidth() - 20, 23);
		
		this.getChild(LAYER_TIMER).attachChild(mHourGlass);
	}

	public void setLocalPlayer(final Player pPlayer, final TextureRegion pPlayerTextureRegion,
			TextureRegion pFlagTextureRegion, TextureRegion bkgProfRegion, TextureRegion imgProfRegion, TiledTextureRegion pCloseReg) {

		// Clearing first lets repeated calls replace the row instead of stacking it.
		Entity layer = (Entity) this.getChild(LAYER_PLAYER_ONE);
		layer.detachChildren();
				
		final UserPanel panel = new UserPanel(HEIGHT, bkgProfRegion, pPlayer, blackFont, whiteFont, imgProfRegion, pFlagTextureRegion, pCloseReg);
				
		// A touch that ends on the name runs the panel's animation, then passes the event on to
		// ZoomText's own handling.
		final ZoomText playerName = new ZoomText(80, 20, mFont, pPlayer.getName()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					panel.animate();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

			}

		};
		layer.attachChild(playerName);
		layer.attachChild(new Disc(20, 10, pPlayerTextureRegion, 0, 0, null, false));
		layer.attachChild(new Sprite(12, 20, pFlagTextureRegion));
		
		// This clears every panel and touch area, including the remote ones. Call setLocalPlayer
		// before setRemotePlayer, which only appends its panel.
		getChild(LAYER_USER_PANEL).detachChildren();
		this.clearTouchAreas();
		getChild(LAYER_USER_PANEL).attachChild(panel);
		
		this.registerTouchArea(playerName);
		this.registerTouchArea(panel);		
	
	}

	public void setRemotePlayer(Player pPlayer, TextureRegion pPlayerTextureRegion,
			TextureRegion pFlagTextureRegion, TextureRegion bkgProfRegion, TextureRegion imgProfRegion, TiledTextureRegion pCloseReg) {

		Entity layer = (Entity) this.getChild(LAYER_PLAYER_TWO);
		layer.detachChildren();

				
		final UserPanel panel = new UserPanel(HEIGHT, bkgProfRegion, pPlayer, blackFont, whiteFont, imgProfRegion, pFlagTextureRegion, pCloseReg);
		
		final ZoomText playerName = new ZoomText(80, 90, mFont, pPlayer.getName()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					panel.animate();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

			}
		};
		layer.attachChild(playerName);
		layer.attachChild(new Disc(20, 80, pPlayerTextureRegion, 0, 0, null, false));
		layer.attachChild(new Sprite(12, 90, pFlagTextureRegion));


		// Appends to the panels layer without clearing it, so this panel sits alongside the local
		// one.
		getChild(LAYER_USER_PANEL).attachChild(panel);
		
		this.registerTouchArea(playerName);
		this.registerTouchArea(panel);		
		
	}

	/**
	 * true moves the light up to the local row and shows the countdown; false moves it down to the
	 * remote row and hides the countdown. Either way the text is reset to the full turn time.
	 */
	public void switchTurn(Boolean pLocalPlayer) {

		PathModifier.Path p;
		if (pLocalPlayer)
			p = pathDownToUp;
		else
			p = pathUpToDown;

			mLight.registerEntityModifier(new PathModifier(0.5f, p));
		
		this.mTimerText.setVisible(pLocalPlayer);
		this.mHourGlass.setVisible(pLocalPlayer);
		mTimerText.setText(String.valueOf(ConnectFourActivity.TURN_TIME_OUT));
	
	}

	/**
	 * Negative values are shown as 0, so a count of -2 displays "0".
	 */
	public void setTimer(int pTurnTimeElapsed) {
		Log.d("C4", "Elapsed: " + pTurnTimeElapsed);
		if (pTurnTimeElapsed >= 0)
			mTimerText.setText(String.valueOf(pTurnTimeElapsed));
		else
			mTimerText.setText("0");

		
	}
	
	public void setTransparent(float pTransparency){
		
		// The loop starts at LAYER_PLAYER_ONE, so the light strip in the base layer keeps its own
		// alpha. Only the direct children of each layer are changed.
		for(int i = LAYER_PLAYER_ONE; i < LAYER_COUNT; i++)
			for(int j=0; j < this.getChild(i).getChildCount(); j++)
				this.getChild(i).getChild(j).setAlpha(pTransparency);
	}

}
