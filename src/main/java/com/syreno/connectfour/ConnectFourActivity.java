/*
 * Runs an online Connect Four client on AndEngine. It loads textures, fonts and sounds, builds a
 * game scene with background, HUD and board layers, and stacks menu scenes on top as child scenes.
 * askForGame gets a match ID from the server through DSProxy and registers a callback channel,
 * whose messages reach mHandler and become startGame, manageServerResponse or end-of-match calls.
 * Local moves go through playDisc, which updates the Board model at once and, after the drop
 * animation, hands over the turn and posts the board to the server.
 */
package com.syreno.connectfour;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.syreno.connectfour.edit.EditTextMenuItem;
import com.syreno.connectfour.edit.FlagEditTextMenuItem;
import com.syreno.connectfour.edit.MultiChoiceMenuItem;
import com.syreno.tools.FacebookUtils;
import com.syreno.tools.MoreGames;
import com.lanronia.javaandroid.DBXException;
import com.lanronia.javaandroid.DSCallbackChannelManager;
import com.lanronia.javaandroid.DSProxy;
import com.lanronia.javaandroid.DSRESTConnection;
import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.lanronia.javaandroid.TJSONPair;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.HeyzapLib;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.animator.AlphaMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ConnectFourActivity extends LayoutSplashGameActivity implements
		MenuScene.IOnMenuItemClickListener,DSCallbackChannelManager.DSCallbackChannelManagerEventListener {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;
	/**
	 * Seconds the local player has for a move; mTurnTimeElapsed starts from this value and counts
	 * down, and at zero autoMove plays for the player.
	 */
	public static final int TURN_TIME_OUT = 20;

	protected static final float MARGIN_SIZE = 8f;
	protected static final float BOARD_PADDING = 10f;
	/**
	 * A disc is 54 units wide and each column or row cell is 62 units, so column c starts at 10 +
	 * 62c inside boardRear; column 6 starts at 382.
	 */
	protected static final float TOKEN_SIZE = 54f;
	protected static final float TOKEN_AREA_SIZE = TOKEN_SIZE + 8f;

	/**
	 * IDs returned by IMenuItem.getID and switched on in onMenuItemClicked; they only need to
	 * differ from each other.
	 */
	protected static final int BTN_PLAY = 0;
	protected static final int EDT_NAME = 7;
	protected static final int BTN_QUIT = 1;
	protected static final int BTN_RESUME = 2;
	protected static final int BTN_MORE_GAMES = 3;
	protected static final int BTN_CONTINUE = 4;
	protected static final int BTN_MAIN_MENU = 5;
	protected static final int BTN_PLAY_AGAIN = 6;
	protected static final int BTN_RANK = 9;
	protected static final int BTN_LEAVE_GAME = 10;

	protected static final int LOADING_COIN = 8;

	/**
	 * Indexes of the empty entities attached to mGameScene in onLoadGameScene in this order;
	 * getChild(LAYER_BOARD) depends on that order of attachment.
	 */
	public static final int LAYER_BACKGROUND = 0;
	public static final int LAYER_HUD = LAYER_BACKGROUND + 1;
	public static final int LAYER_BOARD = LAYER_HUD + 1;
	public static final int LAYER_COUNT = LAYER_BOARD + 1;

	/**
	 * Indexes of the two child entities of boardRear: selectors first, dropped discs second, so
	 * discs are drawn above the selectors.
	 */
	public static final int LAYER_BOARD_DISCSSELECTORS = 0;
	public static final int LAYER_BOARD_DISCS = LAYER_BOARD_DISCSSELECTORS + 1;
	public static final int LAYER_BOARD_COUNT = LAYER_BOARD_DISCS + 1;
	
	/**
	 * Compared with the value returned by the server's GetProtocolVersion before a match can
	 * start.
	 */
	private static final int SERVER_PROTOCOL_VERSION = 2;
	private static final String HOST = "game-server.example";
	private static final int PORT = 49201;
	private static final String PROTOCOL = "http";
	/**
	 * Seconds between re-registrations of the callback channel during a match; onException
	 * shortens the interval to 3 seconds and startGame sets it back.
	 */
	private static final int REFRESH_CALLBACK_TIMER = 15;

	// ===========================================================
	// Fields
	// ===========================================================

	private TiledTextureRegion mCloseBtn;
	private TextureRegion mBgkUserProf;
	private TextureRegion mImageUserProf;

	private Player mLocalPlayer;
	private Player mRemotePlayer;
	/**
	 * Set to one of mLocalPlayer or mRemotePlayer; reference comparison with mLocalPlayer decides
	 * whether the board takes touches, whether selectors show and whether the turn timer counts.
	 */
	private Player mActivePlayer;

	private Font mUserBlackFont;
	private BitmapTextureAtlas mUserBlackFontAtlas;
	private Font mUserWhiteFont;
	private BitmapTextureAtlas mUserWhiteFontAtlas;
	private Font mSystemFont;
	private BitmapTextureAtlas mSystemFontAtlas;

	/**
	 * Cleared as soon as a local move is accepted and set again when the remote disc lands, so a
	 * second tap cannot drop two discs in one turn.
	 */
	protected boolean touchEnabled;
	/**
	 * Android ID of this device, compared with the server's player1deviceid to decide which side
	 * is local.
	 */
	private String mDevID;
	private String mMatchID;
	private Line mWinnerLine;
	private SpriteBackground backgroundSplashScreen;

	private Scene mGameScene;
	private Scene mWaitingScene;
	private Camera mCamera;
	private C4HUD mC4Hud;

	private TextureRegion mHomeFlag;
	private TextureRegion mOpponentFlag;

	private TextureRegion mMenuBackgroundTextureRegion;
	private TextureRegion mGameBackgroundTextureRegion;
	private TextureRegion mBoardTextureRegion;
	private TextureRegion mYellowDiscTextureRegion;
	private TextureRegion mRedDiscTextureRegion;
	private TextureRegion mBNDiscTextureRegion;
	public static TextureRegion mDiscShadowTextureRegion;
	private TextureRegion mBNDiscLoadingRegion;
	private TextureRegion mRedDiscLoadingRegion;
	private TextureRegion mYellowDiscLoadingRegion;
	private TextureRegion mDiscShadowLoadingRegion;
	private TextureRegion mMenuPlayTextureRegion;
	private TextureRegion mMenuMoreGamesTextureRegion;
	private TextureRegion mMenuQuitTextureRegion;
	private TextureRegion mMenuContinueTextureRegion;
	private TextureRegion mMenuMainTextureRegion;
	private TextureRegion mMenuPlayAgainTextureRegion;
	private TextureRegion mMenuEditBoxTextureRegion;
	private TextureRegion mMenuLeaveGameTextureRegion;

	private TextureRegion mRankRegion;
	private TiledTextureRegion mSoundRegion;

	private TextureRegion btnHeyZapTexture;
	private TextureRegion btnFacebookTexture;
	private Sprite heyZap;
	
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private BitmapTextureAtlas mBoardTextureAtlas;
	private BitmapTextureAtlas mDiscsTextureAtlas;
	public static BitmapTextureAtlas mFlagsTextureAtlas;
	private BitmapTextureAtlas mButtonsTextureAtlas;
	private BitmapTextureAtlas mSocialTextureAtlas;
	private BitmapTextureAtlas mProfileTextureAtlas;
	private BitmapTextureAtlas mLoadingTextureAtlas;
	private BitmapTextureAtlas mVariousTextureAtlas;

	private Font mMenuFont;
	private BitmapTextureAtlas mMenuFontAtlas;

	private Sound mLastSecondSound;
	private Sound mLastSecondsSound;
	private Sound mButtonClick;
	private Sound mDiscEnd;

	/**
	 * Holds the seconds left in the local turn, counting down from TURN_TIME_OUT; it is reset at
	 * each change of turn.
	 */
	private int mTurnTimeElapsed = TURN_TIME_OUT;
	private IUpdateHandler mTurnTimer;
	/**
	 * Time in milliseconds of the last timer tick; 0 marks it unset, so the next update starts
	 * counting from the current time.
	 */
	private long mNow;

	/**
	 * Null while no match is held; cleanGame clears it and startGame rebuilds it, using null to
	 * tell a new or restored match from one already on screen.
	 */
	private Board mBoard = null;
	public static TextureRegion mHourGlassRegion;
	private String mMyName;

	/**
	 * Set once the protocol check succeeds, so askForGame does not repeat the server call.
	 */
	private boolean mServerProtocolChecked = false;
	private DSProxy.TForza4ServerModule mProxy;
	private DSCallbackChannelManager mCallbackMngr;
	/**
	 * True from the first connection failure until the next startgame message; it keeps
	 * onException from stacking retry scenes.
	 */
	private boolean mConnectionLose;
	private DSRESTConnection restConnection;
	private Rectangle boardRear;
	private TimerHandler mRefreshCallBackHandler;
	/**
	 * Set by endGame and forceEndGame and cleared by askForGame; leaveGame and the end of a remote
	 * move check it.
	 */
	private boolean isGameOver;
	/**
	 * Share text built in createEndGameScene and read later, on the UI thread, when a share button
	 * is tapped.
	 */
	private String endMessage;

	// ===========================================================
	// Constructors
	// ===========================================================

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@SuppressWarnings("deprecation")
	@Override
	public Engine onLoadEngine() {
		// The camera covers the whole 480 by 800 space; the ratio policy keeps that aspect on any
		// screen.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH,
						CAMERA_HEIGHT), this.mCamera);
		engineOptions.setNeedsSound(true);
		// Touch events are delivered on the update thread, so the touch handlers below change the
		// scene graph and Board directly without posting to it.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		engineOptions.getRenderOptions().disableExtensionDrawTexture();
		
		return new Engine(engineOptions);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Requests a banner for the AdView declared in the layout each time the activity resumes.
		final AdView adView = (AdView) findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public Scene onLoadGameScene() {
		this.mGameScene = new Scene();
		
		// The protocol check starts early only when a network is available; false keeps a failure
		// silent, and askForGame repeats the check with a dialog if it did not succeed.
		if (Tools.isOnline(this))
			runOnUiThread( new Runnable()
			{
			    public void run()
			    {
			    	checkServerProtocolVersion(false);
			    }
			});

		this.backgroundSplashScreen = new SpriteBackground(new Sprite(0, 0,
				CAMERA_WIDTH, CAMERA_HEIGHT, mGameBackgroundTextureRegion));
		this.mGameScene.setBackground(this.backgroundSplashScreen);

		// Three empty entities act as layers; whatever is attached to the board layer later draws
		// above the background and HUD layers.
		for (int i = 0; i < LAYER_COUNT; i++)
			this.mGameScene.attachChild(new Entity());

		// boardRear covers the playable area at (17, 131), 446 by 484; its alpha is 0, so it
		// serves as touch area and parent of the selectors and discs without being seen itself.
		boardRear = new Rectangle(17, 131, 446, 484) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Only touches in the top 54 units of boardRear, where the selectors sit, pick a
				// column; other taps are consumed with no effect.
				if (ConnectFourActivity.this.touchEnabled
						&& !(pTouchAreaLocalY > TOKEN_SIZE)) {
					// Returns false when no match exists or it is not the local turn, so the touch
					// is not consumed.
					if (mBoard != null
							&& mActivePlayer == mLocalPlayer) {
						// Acting on the up event makes one tap count once, since down and move
						// events also arrive here.
						if (pSceneTouchEvent.isActionUp()) {
							
							// Touch is disabled before the move so taps during the drop animation
							// are ignored; it is enabled again only when the column is full and
							// nothing is played.
							ConnectFourActivity.this.touchEnabled=false;
							
							// The local x is mapped to a column from the board's own width, 446,
							// so the result does not depend on screen size.
							final int col = getColumnIndex(this.getWidth(),
									pTouchAreaLocalX);

							if (mBoard.canInsertDisc(col)) {
								playDisc(col, null);
							}
							else{
								ConnectFourActivity.this.touchEnabled=true;
							}
						}
					} else
						return false;
				}

				return true;
			}
		};
		boardRear.setAlpha(0f);
		this.mGameScene.getChild(LAYER_BOARD).attachChild(boardRear);

		// The layer entities must exist before createDiscsSelectors attaches sprites to index 0.
		for (int i = 0; i < LAYER_BOARD_COUNT; i++)
			boardRear.attachChild(new Entity());
		createDiscsSelectors();

		// boardFront is attached after boardRear in the same layer, so the board picture is drawn
		// over the discs and selectors.
		this.boardFront = new Sprite(-8f, 220f, mBoardTextureRegion);
		this.mGameScene.getChild(LAYER_BOARD).attachChild(boardFront);

		// The main menu is shown as a child scene; the last argument makes its touch handling
		// modal, so the board cannot be played while a menu is up.
		this.mGameScene.setChildScene(createMainMenuScene(), false, false, true);

		return this.mGameScene;
	}

	@Override
	public void onLoadGameResources() {
		// Each atlas is first filled with a transparent source of its full size so areas no asset
		// covers stay transparent; 1024-wide atlases need two 512-wide sources.
		this.mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mBackgroundTextureAtlas,
				new TransparentBitmapTextureAtlasSource(512, 1024), 0, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mBackgroundTextureAtlas,
				new TransparentBitmapTextureAtlasSource(512, 1024), 512, 0);

		this.mBoardTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mBoardTextureAtlas,
				new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);

		this.mDiscsTextureAtlas = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mDiscsTextureAtlas,
				new TransparentBitmapTextureAtlasSource(128, 128), 0, 0);

		this.mFlagsTextureAtlas = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mFlagsTextureAtlas,
				new TransparentBitmapTextureAtlasSource(128, 128), 0, 0);

		this.mButtonsTextureAtlas = new BitmapTextureAtlas(512, 1024,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mButtonsTextureAtlas,
				new TransparentBitmapTextureAtlasSource(512, 1024), 0, 0);

		this.mSocialTextureAtlas = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mSocialTextureAtlas,
				new TransparentBitmapTextureAtlasSource(256, 256), 0, 0);

		this.mProfileTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mProfileTextureAtlas,
				new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);

		this.mUserWhiteFontAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mUserWhiteFontAtlas,
				new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);

		this.mUserBlackFontAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mUserBlackFontAtlas,
				new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);

		this.mMenuFontAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mMenuFontAtlas,
				new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);

		this.mSystemFontAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mSystemFontAtlas,
				new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);
		
		this.mLoadingTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mLoadingTextureAtlas,
				new TransparentBitmapTextureAtlasSource(512, 1024), 0, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mLoadingTextureAtlas,
				new TransparentBitmapTextureAtlasSource(512, 1024), 512, 0);

		this.mVariousTextureAtlas = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				this.mVariousTextureAtlas,
				new TransparentBitmapTextureAtlasSource(256, 256), 0, 0);

		this.mMenuBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTextureAtlas, this,
						"backgrounds/menu.png", 0, 0);
		// Menu and game backgrounds share one 1024-wide atlas, at x 0 and x 480.
		this.mGameBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTextureAtlas, this,
						"backgrounds/game.png", 480, 0);

		this.mBoardTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBoardTextureAtlas, this,
						"board/board.png", 0, 0);

		// The four 54 by 54 disc images fill the 128 by 128 atlas as a 2 by 2 grid at offsets 0
		// and 54.
		this.mYellowDiscTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mDiscsTextureAtlas, this,
						"board/yellow_disc.png", 0, 0);
		this.mRedDiscTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mDiscsTextureAtlas, this,
						"board/red_disc.png", 54, 0);
		this.mBNDiscTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mDiscsTextureAtlas, this,
						"board/bn_disc.png", 0, 54);
		this.mDiscShadowTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mDiscsTextureAtlas, this,
						"board/disc_shadow.png", 54, 54);
		this.mBNDiscLoadingRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mLoadingTextureAtlas, this,
						"loading/bn_disc_large.png", 0, 0);
		this.mRedDiscLoadingRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mLoadingTextureAtlas, this,
						"loading/red_disc_large.png", 256, 0);
		this.mYellowDiscLoadingRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mLoadingTextureAtlas, this,
						"loading/yellow_disc_large.png", 0, 256);
		this.mDiscShadowLoadingRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mLoadingTextureAtlas, this,
						"loading/disc_shadow_large.png", 256, 256);

		// Buttons are stacked in one column of the atlas at 100-unit steps.
		this.mMenuPlayTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mButtonsTextureAtlas, this,
						"buttons/btn_playgame.png", 0, 0);
		this.mMenuMoreGamesTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mButtonsTextureAtlas, this,
						"buttons/btn_more_games.png", 0, 100);
		this.mMenuQuitTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mButtonsTextureAtlas, this,
						"buttons/btn_quit.png", 0, 200);
		this.mMenuContinueTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mButtonsTextureAtlas, this,
						"buttons/btn_continue.png", 0, 300);
		this.mMenuMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mButtonsTextureAtlas, this,
						"buttons/btn_main_menu.png", 0, 400);
		this.mMenuEditBoxTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mButtonsTextureAtlas, this,
						"buttons/edit_field.png", 0, 500);
		this.mMenuPlayAgainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mButtonsTextureAtlas, this,
						"buttons/btn_play_again.png", 0, 600);
		this.mMenuLeaveGameTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mButtonsTextureAtlas, this,
						"buttons/btn_leave_game.png", 0, 700);

		this.mHourGlassRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mVariousTextureAtlas, this,
						"various/hourglass.png", 0, 0);
		// Tiled region with two tiles side by side: tile 0 means sound on and tile 1 muted, as the
		// toggle in createMainMenuScene uses them.
		mSoundRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mVariousTextureAtlas, this,
						"various/sound.png", 0, 32, 2,1);
		
		mRankRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mVariousTextureAtlas, this,
						"various/rank.png", 0, 77);

		// Loads the home flag from the saved country into the flags atlas at (0, 0); startGame
		// later writes the opponent flag at (48, 0).
		updateHomeFlagFromPreference();
		this.btnHeyZapTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mSocialTextureAtlas, this,
						"buttons/btn_heyzap.png", 0, 0);
		this.btnFacebookTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mSocialTextureAtlas, this,
						"buttons/btn_fb.png", 128, 0);

		this.mBgkUserProf = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mProfileTextureAtlas, this,
						"profile/bg.png", 0, 0);
		this.mImageUserProf = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mProfileTextureAtlas, this,
						"profile/empty_avatar.png", 0, 285);
		this.mCloseBtn = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mProfileTextureAtlas, this,
						"profile/close_button.png", 420, 0, 1, 2);

		// All four fonts come from one asset, at sizes 45, 32, 32 and 28, each in its own atlas.
		FontFactory.setAssetBasePath("fonts/");
		this.mMenuFont = FontFactory.createFromAsset(this.mMenuFontAtlas, this,
				"LithosPro-Regular.otf", 45, true,
				Color.argb(255, 235, 189, 30));
		this.mUserWhiteFont = FontFactory.createFromAsset(
				this.mUserWhiteFontAtlas, this, "LithosPro-Regular.otf", 32,
				true, Color.WHITE);
		this.mUserBlackFont = FontFactory.createFromAsset(
				this.mUserBlackFontAtlas, this, "LithosPro-Regular.otf", 32,
				true, Color.BLACK);
		this.mSystemFont = FontFactory.createFromAsset(
				this.mSystemFontAtlas, this, "LithosPro-Regular.otf", 28,
				true, Color.argb(255, 235, 189, 30));
		
		SoundFactory.setAssetBasePath("mfx/");
		// A failed sound load is only printed; the sound that failed and any created after it in
		// this block stay null.
		try {
			this.mLastSecondSound = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"last_second.wav");
			this.mLastSecondsSound = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"last_seconds.wav");
			this.mButtonClick = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "button.wav");
			this.mDiscEnd = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "disc.wav");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		// Atlases must be loaded into the texture manager before their regions can be drawn, and
		// fonts also need the font manager.
		this.mEngine.getTextureManager().loadTextures(
				// splash screen
				this.mBackgroundTextureAtlas, this.mButtonsTextureAtlas,
				this.mBoardTextureAtlas, this.mDiscsTextureAtlas,
				this.mLoadingTextureAtlas, this.mVariousTextureAtlas, this.mFlagsTextureAtlas, 
				//heyzap
				this.mSocialTextureAtlas, this.mProfileTextureAtlas
				);
		this.mEngine.getTextureManager().loadTextures(
				// generic
				this.mSystemFontAtlas,
				this.mMenuFontAtlas, this.mUserWhiteFontAtlas,
				this.mUserBlackFontAtlas
				);
		this.mEngine.getFontManager().loadFonts(this.mSystemFont, this.mMenuFont,
				this.mUserWhiteFont, this.mUserBlackFont);
	

		// The HUD sits at y 650, under the board, and is set on the camera, so it is drawn over
		// the scene and its child scenes.
		mC4Hud = new C4HUD(mMenuFont, mUserBlackFont, mUserWhiteFont);
		mC4Hud.setPosition(0, 650);
		this.mCamera.setHUD(mC4Hud);
	}

	private Sprite boardFront;

	/**
	 * Adds seven selector discs in column order along the top of boardRear, x = 10 + 62i, at 70
	 * percent alpha; setDiscSelectorsVisible maps a sprite's child index back to its column, so
	 * attachment order must match the columns.
	 */
	private void createDiscsSelectors() {
		for (int i = 0; i < 7; i++) {
			final Sprite tmpSprite = new Sprite(BOARD_PADDING
					+ TOKEN_AREA_SIZE * i,
					0, mBNDiscTextureRegion);
			tmpSprite.setAlpha(0.7f);
			boardRear.getChild(LAYER_BOARD_DISCSSELECTORS).attachChild(
					tmpSprite);
		}
	}

	/**
	 * With true, each selector shows only if its column can still take a disc, which needs mBoard
	 * set; with false all are hidden and mBoard is not read, so callers pass false even after
	 * cleanGame has cleared the board.
	 */
	public void setDiscSelectorsVisible(final Boolean pVisible) {
		final Entity selectors = (Entity) boardRear
				.getChild(LAYER_BOARD_DISCSSELECTORS);
		selectors.callOnChildren(new IEntity.IEntityCallable() {
			@Override
			public void call(final IEntity pEntity) {
				if (pVisible)
					pEntity.setVisible(ConnectFourActivity.this.mBoard
							.canInsertDisc(selectors
									.getChildIndex(pEntity)));
				else
					pEntity.setVisible(pVisible);
			}
		});
	}

	@Override
	public void onLoadComplete() {
		// The REST connection and DSProxy are built after resources are loaded; every server call
		// and each callback manager share this one connection.
		restConnection = new DSRESTConnection();
		restConnection.setHost(HOST);
		restConnection.setPort(PORT);
		restConnection.setProtocol(PROTOCOL);
		restConnection.setCommunicationTimeout(0);
		// A connection attempt gives up after 2000 ms.
		restConnection.setConnectionTimeout(2000);
		
		mProxy = new DSProxy.TForza4ServerModule(restConnection);

		// Runs on every engine update while registered on mGameScene. It counts only while a board
		// exists, the local player is to move and touch is enabled; otherwise it keeps mNow
		// current, so waiting time is not charged to the next turn.
		mTurnTimer = new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if (mNow == 0)
					mNow = System.currentTimeMillis();

				if (mBoard != null
						&& mActivePlayer == mLocalPlayer && touchEnabled) {
					// Counts in whole seconds: the difference is divided as a long, so 2300 ms
					// gives t = 2 and mNow restarts at the current time. At 5 seconds or less a
					// warning sound plays each tick; at 0 or less touch is turned off and autoMove
					// plays.
					if (System.currentTimeMillis() - mNow > 1000) {
						final float t = (System.currentTimeMillis() - mNow) / 1000;
						mNow = System.currentTimeMillis();
						mTurnTimeElapsed -= t;
						if (mTurnTimeElapsed <= 0) {
							touchEnabled=false;
							mLastSecondSound.play();
							autoMove();
						} else if (mTurnTimeElapsed <= 5) {
							mLastSecondsSound.play();
						}
						mC4Hud.setTimer(mTurnTimeElapsed);
					}
				} else
					mNow = System.currentTimeMillis();
			}

			@Override
			public void reset() {
			}
		};
	}

	/**
	 * Plays a random column for the local player when time runs out, drawing columns from
	 * Tools.getNextInt(7) until canInsertDisc accepts one; the loop ends only once an open column
	 * is drawn.
	 */
	protected void autoMove() {
		
		Boolean inLoop = true;
		
		while (inLoop){
			int i = Tools.getNextInt(7);
			if(mBoard.canInsertDisc(i)){
				playDisc(i, null);
				inLoop=false;
			}
			
		}
		
	}

	/**
	 * Maps a local x in a board of the given width to a column 0 to 6 by stepping through
	 * sevenths. For width 446 and x 100, 100 is not below 63.7 but is below 127.4, so column 1;
	 * any x past the sixth boundary gives 6.
	 */
	private int getColumnIndex(final float width, final float x) {
		int i = 0;
		while (i < 6
				&& !(x < width / 7 * (i + 1))) {
			i++;
		}
		return i;
	}

	/**
	 * Builds the main menu anew each time from the saved profile and sound setting, so after a
	 * profile change callers set a new menu rather than reuse an old one.
	 */
	protected MenuScene createMainMenuScene() {
		final MenuScene pScene = new MenuScene(this.mCamera);

		final SpriteBackground background = new SpriteBackground(new Sprite(0,
				0, CAMERA_WIDTH, CAMERA_HEIGHT, mMenuBackgroundTextureRegion));
		pScene.setPosition(0, 80);

		SpriteMenuItem playGameMenuItem = new SpriteMenuItem(BTN_PLAY,
				mMenuPlayTextureRegion);
		pScene.addMenuItem(new C4MenuItemDecorator(playGameMenuItem, 0.1f,
				1.0f, 1.2f));

		SpriteMenuItem moreGamesMenuItem = new SpriteMenuItem(BTN_MORE_GAMES,
				mMenuMoreGamesTextureRegion);
		pScene.addMenuItem(new C4MenuItemDecorator(moreGamesMenuItem, 0.1f,
				1.0f, 1.2f));

		SpriteMenuItem quitGameMenuItem = new SpriteMenuItem(BTN_QUIT,
				mMenuQuitTextureRegion);
		pScene.addMenuItem(new C4MenuItemDecorator(quitGameMenuItem, 0.1f,
				1.0f, 1.2f));

		pScene.buildAnimations();

		pScene.setBackgroundEnabled(true);
		pScene.setBackground(background);
		pScene.setOnMenuItemClickListener(this);
		// When a name is saved, a translucent bar at y 640 greets the player and opens the profile
		// editor when tapped; with no saved name no bar is added.
		if (!getPreferences(MODE_PRIVATE).getString("player_name", "")
				.equalsIgnoreCase("")) {

			final Rectangle rectangle = new Rectangle(0, 640, CAMERA_WIDTH, 80) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						mButtonClick.play();
						ConnectFourActivity.this.mGameScene
								.setChildScene(createNewUserScene(), false,
										false, true);
					}
					return true;
				}
			};

			rectangle.setColor(0, 0, 0);
			rectangle.setAlpha(0.5f);

			final Text text = new Text(0, 0, this.mUserWhiteFont, "Hi "
					+ getPreferences(MODE_PRIVATE).getString("player_name", "")
					+ "!");
			// The greeting is right-aligned, leaving 48 units plus a 20 unit gap for the flag
			// placed at x 427.
			text.setPosition(
					CAMERA_WIDTH - text.getWidth() - 20.0f
							- 48f, 12.5f);

			final Sprite flag = new Sprite(CAMERA_WIDTH
					- 53, 1, mHomeFlag);

			final Text changeUserText = new Text(60, 50, this.mSystemFont,
					"If this is not you, tap here!");

			rectangle.attachChild(text);
			rectangle.attachChild(flag);
			rectangle.attachChild(changeUserText);

			pScene.attachChild(rectangle);
			pScene.registerTouchArea(rectangle);
		}
		
		SpriteMenuItem btnRank = new SpriteMenuItem(BTN_RANK,
				mRankRegion);
		pScene.addMenuItem(new C4MenuItemDecorator(btnRank, 0.1f,
				1.0f, 1.2f));
		
		// The rank button is added after buildAnimations and placed by hand at the lower right, 10
		// units from the edge and above y 640.
		btnRank.setPosition(CAMERA_WIDTH-btnRank.getWidth()-10, 640-btnRank.getHeight()-10);
		
		final TiledSprite sound = new TiledSprite(
				0,
				0,
				mSoundRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Toggles on the down event: a master volume of 0 counts as muted, and the new
				// state is saved under SOUNDS with commit, which writes it at once.
				if (pSceneTouchEvent.isActionDown()){
					if (ConnectFourActivity.this.mEngine.getSoundManager().getMasterVolume()==0f){
						ConnectFourActivity.this.mEngine.getSoundManager().setMasterVolume(1f);
						setCurrentTileIndex(0);
						getPreferences(MODE_PRIVATE).edit().putBoolean("SOUNDS", true).commit();
					}
					else{
						
						ConnectFourActivity.this.mEngine.getSoundManager().setMasterVolume(0f);
						setCurrentTileIndex(1);
						getPreferences(MODE_PRIVATE).edit().putBoolean("SOUNDS", false).commit();
					}
				
				}
				return true;
			}
		};
		
		// The saved state, on by default, is applied to the master volume whenever the menu is
		// built, so it takes effect from the first menu.
		if (getPreferences(MODE_PRIVATE).getBoolean("SOUNDS", true)){
			sound.setCurrentTileIndex(0);
			this.mEngine.getSoundManager().setMasterVolume(1f);
		}
		else{
			sound.setCurrentTileIndex(1);
			this.mEngine.getSoundManager().setMasterVolume(0f);
		}
		
		// The sound button sits left of the rank button, 20 units apart.
		sound.setPosition(CAMERA_WIDTH - sound.getWidth() - 10 - btnRank.getWidth()-20,
				630-sound.getHeight()-10);
		
		pScene.attachChild(sound);
		pScene.registerTouchArea(sound);
		
		
		return pScene;
	}

	/**
	 * A null winner means a draw. The winner text and endMessage are worded from the local
	 * player's side, and endMessage is kept in a field because the share handlers read it later.
	 */
	protected MenuScene createEndGameScene(final Player winnerPlayer) {
		final MenuScene pScene = new MenuScene(this.mCamera);
		String pText = "";
		endMessage = "";
		if (winnerPlayer != null) {
			pText = winnerPlayer.getName();
			if (winnerPlayer == mLocalPlayer)
				endMessage = "I've defeated "
						+ mRemotePlayer.getName() + "!";
			else
				endMessage = mRemotePlayer.getName()
						+ ", next time I'll defeat you!";
		} else {
			pText = "DRAW";
			endMessage = "I and "
					+ mRemotePlayer.getName()
					+ " have just drawn a match.";
		}
		final Text winnerText = new Text(0, 100, this.mMenuFont, pText);
		pScene.centerShapeInCameraHorizontally(winnerText);

		pScene.attachChild(winnerText);

		// Initialize listeners for Heyzap
		heyZap = new Sprite(CAMERA_WIDTH - 90 - 3, 100, 90, 90,
				btnHeyZapTexture) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// The check-in runs on the UI thread, not the update thread where touches arrive,
				// and only the up event triggers it.
				runOnUiThread( new Runnable()
				{
				    public void run()
				    {
				      if (pSceneTouchEvent.isActionUp()) {
				        	mTracker.trackEvent("Clicks","ShareOnHeyzap", "Clicked", 1);
				        	HeyzapLib.checkin(ConnectFourActivity.this,
				        				endMessage);
				        }
				    }
				});
				return true;
			}
		};
		pScene.attachChild(heyZap);

		// A FacebookUtils is built on each tap; without a valid session it logs in and passes the
		// message on, otherwise it posts the message to the wall directly.
		final Sprite fb = new Sprite(3, 100, 90, 90, btnFacebookTexture) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				runOnUiThread( new Runnable()
				{
				    public void run()
				    {
				        if (pSceneTouchEvent.isActionUp()) {
				        	
				        	runOnUiThread( new Runnable()
							{
							    public void run()
							    {
							        mTracker.trackEvent("Clicks","ShareOnFacebook", "Clicked", 1);
							        FacebookUtils fb = new FacebookUtils(
											"YOUR_FACEBOOK_APP_ID", "Connect Four Multiplayer",
											"https://app.example/connect_four",
											"http://static.example/images/connectfour_logo.png",
											ConnectFourActivity.this,ConnectFourActivity.this);

									if (!fb.getmFacebook().isSessionValid()) {
										fb.facebookLogin(endMessage,
												"Play Connect Four, look for an opponent and try to become the world champion!",
												-1);
									} else {
										fb.postOnWall(endMessage,
												"Play Connect Four, look for an opponent and try to become the world champion!",
												-1);
									}									
								}
							});

				        }
				    }
				});
				

				return true;
			}
		};
		pScene.attachChild(fb);

		// The WINS line goes 5 units under the winner name and is left out for a draw.
		if (pText != "DRAW") {
			final Text winsText = new Text(0,
					winnerText.getY() + winnerText.getHeight() + 5,
					this.mMenuFont, "WINS");
			pScene.centerShapeInCameraHorizontally(winsText);
			pScene.attachChild(winsText);
		}
		SpriteMenuItem playAgainMenuItem = new SpriteMenuItem(BTN_PLAY_AGAIN,
				mMenuPlayAgainTextureRegion);
		pScene.addMenuItem(new C4MenuItemDecorator(playAgainMenuItem, 0.1f,
				1.0f, 1.2f));

		SpriteMenuItem mainMenuItem = new SpriteMenuItem(BTN_MAIN_MENU,
				mMenuMainTextureRegion);
		pScene.addMenuItem(new C4MenuItemDecorator(mainMenuItem, 0.1f,
				1.0f, 1.2f));
		pScene.setBackgroundEnabled(false);
		pScene.setMenuAnimator(new AlphaMenuAnimator(-25f));
		pScene.buildAnimations();
		// Both buttons move 320 units down after buildAnimations has laid out the menu, leaving
		// room for the texts and share buttons above.
		playAgainMenuItem.setPosition(playAgainMenuItem.getX(),
				playAgainMenuItem.getY() + 320f);
		mainMenuItem.setPosition(mainMenuItem.getX(),
				mainMenuItem.getY() + 320f);
		// The share sprites are not menu items, so they need their own touch areas.
		pScene.registerTouchArea(heyZap);
		pScene.registerTouchArea(fb);
		pScene.setOnMenuItemClickListener(this);
		return pScene;
	}

	/**
	 * Profile editor with nickname and flag, age and gender fields, each prefilled from
	 * preferences. It sets its own click listener, so only Continue is handled and
	 * onMenuItemClicked never sees these items.
	 */
	protected MenuScene createNewUserScene() {
		final MenuScene pScene = new MenuScene(this.mCamera);

		final SpriteBackground background = new SpriteBackground(new Sprite(0,
				0, CAMERA_WIDTH, CAMERA_HEIGHT, mMenuBackgroundTextureRegion));
		pScene.setPosition(0, 80);

		final TextMenuItem textMenuItem = new TextMenuItem(999,
				this.mSystemFont, "Type your data,\nand tap Continue");
		pScene.addMenuItem(textMenuItem);

		final FlagEditTextMenuItem editTextFlagMenuItem = new FlagEditTextMenuItem(
				999, mMenuEditBoxTextureRegion, this, this, mUserWhiteFont,
				getPreferences(MODE_PRIVATE).getString("player_name", ""),
				"Nickname", "Please, enter your nick here:", 10,
				"Your Nick", mHomeFlag, getCountryCode());
		pScene.addMenuItem(editTextFlagMenuItem);

		final EditTextMenuItem editTextAgeMenuItem = new EditTextMenuItem(1000,
				mMenuEditBoxTextureRegion, this, this, mUserWhiteFont,
				getPreferences(MODE_PRIVATE).getString("player_age", ""), "Age",
				"Please, enter your age here:", 3, "Age");
		pScene.addMenuItem(editTextAgeMenuItem);

		final CharSequence[] gender = { "M", "F" };
		final MultiChoiceMenuItem genderMenuItem = new MultiChoiceMenuItem(
				1000, mMenuEditBoxTextureRegion, this, this, mUserWhiteFont,
				getPreferences(MODE_PRIVATE).getString("player_gender", ""),
				"Gender", "Please, select your gender:", 6, "Gender",
				gender);
		pScene.addMenuItem(genderMenuItem);

		SpriteMenuItem continueMenuItem = new SpriteMenuItem(BTN_CONTINUE,
				mMenuContinueTextureRegion);
		pScene.addMenuItem(new C4MenuItemDecorator(continueMenuItem, 0.1f,
				1.0f, 1.2f));

		pScene.setMenuAnimator(new AlphaMenuAnimator(10.0f));
		pScene.buildAnimations();

		pScene.setBackgroundEnabled(true);
		pScene.setBackground(background);
		continueMenuItem.setPosition(CAMERA_WIDTH
				- continueMenuItem.getWidth() - 10.0f,
				continueMenuItem.getY() + 15.0f);

		pScene.setOnMenuItemClickListener(new MenuScene.IOnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClicked(MenuScene pMenuScene,
					IMenuItem pMenuItem, float pMenuItemLocalX,
					float pMenuItemLocalY) {
				switch (pMenuItem.getID()) {
				case (BTN_CONTINUE):
					mButtonClick.play();
					mTracker.trackEvent("Clicks", "ButtonNewUserContinue",
							"Clicked", 1);
					
					// Checks run in this order and stop at the first failure with a dialog: gender
					// M or F in any case, numeric age, a trimmed nickname of at least 3
					// characters, then a chosen country.
					if (!genderMenuItem.getText().equalsIgnoreCase("M")
							&& !genderMenuItem.getText().equalsIgnoreCase("F")) {
												
						Tools.AlertDialog(ConnectFourActivity.this,
								"Warning!", "Select your gender", false, null,
								null);

						return true;
					} else if (!Tools.isNumeric(editTextAgeMenuItem.getText())) {						
						
						Tools.AlertDialog(ConnectFourActivity.this,
								"Warning!", "Age must be integer numeric",
								false, null, null);
						return true;
					} else if (TextUtils.getTrimmedLength(editTextFlagMenuItem
							.getText()) < 3) {
						
						Tools.AlertDialog(
										ConnectFourActivity.this,
										"Warning!",
										"Name must be between 3 and 10 characters in length",
										false, null, null);
						return true;
					} else if ("".equals(editTextFlagMenuItem.getCountryCode())) {
						
						Tools.AlertDialog(ConnectFourActivity.this,
								"Warning!", "You must set your nationality",
								false, null, null);

						return true;
					} else {
						// All four values are saved together and the flag is reloaded before the
						// menu is rebuilt, so its greeting shows the new name and flag.
						getPreferences(MODE_PRIVATE)
								.edit()
								.putString("player_name",
										editTextFlagMenuItem.getText().trim())
								.putString("country",
										editTextFlagMenuItem.getCountryCode())
								.putString("player_age",
										editTextAgeMenuItem.getText())
								.putString("player_gender",
										genderMenuItem.getText()).commit();
						Log.d("CONNECTFOUR", "Country "
								+ getPreferences(MODE_PRIVATE).getString(
										"country", "null"));
						updateHomeFlagFromPreference();
						// back() removes this editor before a new main menu is set as child scene.
						ConnectFourActivity.this.mGameScene.back();
						ConnectFourActivity.this.mGameScene.setChildScene(
								createMainMenuScene(), false, false, true);
						return true;
					}
				default:
					return false;
				}
			}
		});

		return pScene;
	}

	/**
	 * Returns the saved country code, or an empty string when none is saved.
	 */
	private String getCountryCode() {
		return getPreferences(MODE_PRIVATE).getString("country", "");
	}

	/**
	 * Creates a new region at (0, 0) of the flags atlas from the saved country, drawing over the
	 * previous home flag.
	 */
	protected void updateHomeFlagFromPreference() {
		String country = getFlagFile(getCountryCode());
		mHomeFlag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mFlagsTextureAtlas, this, country, 0, 0);
	}

	/**
	 * Shared click handler for the main, end-of-game and option menus; it returns true for each
	 * handled ID and false for any other.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		final Intent i;
		switch (pMenuItem.getID()) {
		case BTN_PLAY:
			mButtonClick.play();

			// A match needs a full profile; when name, country, age or gender is empty the editor
			// opens instead of matchmaking.
			if (getPreferences(MODE_PRIVATE).getString("player_name", "")
					.equalsIgnoreCase("")
					|| getPreferences(MODE_PRIVATE)
							.getString("country", "").equalsIgnoreCase("")
					|| getPreferences(MODE_PRIVATE)
							.getString("player_age", "").equalsIgnoreCase("")
					|| getPreferences(MODE_PRIVATE)
							.getString("player_gender", "")
							.equalsIgnoreCase("")) {
				ConnectFourActivity.this.mGameScene.back();
				ConnectFourActivity.this.mGameScene.setChildScene(
						createNewUserScene(), false, false, true);
			} else {
				askForGame();
			}
			mTracker.trackEvent("Clicks", "ButtonPlay", "Clicked", 1);
			return true;
		case BTN_QUIT:
			mButtonClick.play();
			mTracker.trackEvent("Clicks", "ButtonQuit", "Clicked", 1);			
			ConnectFourActivity.this.finish();
			return true;
		case BTN_MORE_GAMES:
			mButtonClick.play();
			mTracker.trackEvent("Clicks", "ButtonMoreGames", "Clicked", 1);
			i = new Intent(this, MoreGames.class);
			i.putExtra("packageName", getPackageName());
			this.startActivity(i);
			return true;
		case BTN_CONTINUE:
			mButtonClick.play();
			mTracker.trackEvent("Clicks", "ButtonContinue", "Clicked", 1);
			// Continue closes the option menu, restores full HUD opacity and shows selectors only
			// on the local turn.
			ConnectFourActivity.this.mGameScene.back();
			mC4Hud.setTransparent(1.0f);
			setDiscSelectorsVisible(mActivePlayer == mLocalPlayer);
			return true;
		case BTN_MAIN_MENU:
			mButtonClick.play();
			mTracker.trackEvent("Clicks", "ButtonMainMenu", "Clicked", 1);
			forceEndGame();
			return true;
		case BTN_PLAY_AGAIN:
			mButtonClick.play();
			mTracker.trackEvent("Clicks", "ButtonPlayAgain", "Clicked", 1);
			askForGame();
			return true;

		case BTN_RANK:
			mButtonClick.play();
			mTracker.trackEvent("Clicks", "ButtonRank", "Clicked", 1);	
			
			if (Tools.isOnline(this))
				ConnectFourActivity.this.runOnUiThread( 
						new Runnable() {
							public void run() {
								// The ranking is loaded by LoadRankTask, started on the UI thread
								// with the shared proxy; offline only a toast is shown.
								LoadRankTask task = new LoadRankTask(ConnectFourActivity.this);
								task.execute(ConnectFourActivity.this.mProxy); 
				 	        }
						});
			else{
				ConnectFourActivity.this.runOnUiThread(
						   new Runnable() {
							   @Override
							   public void run() {
									Toast.makeText(
											ConnectFourActivity.this,
											"You need of a connection to retrieve the hall of fame.",
											Toast.LENGTH_SHORT).show();							    
							   }
							});
				
			}
			return true;
		case BTN_LEAVE_GAME:
			mButtonClick.play();
			mTracker.trackEvent("Clicks", "ButtonLeaveGame", "Clicked", 1);
			// Leaving is confirmed in a dialog; leaveGame then gives the match to the opponent.
			Tools.AlertDialog(
							this,
							"LEAVE",
									"Do you want to leave the match (the match will be won by the opponent)?",
									true, new Runnable() {
										@Override
										public void run() {
											leaveGame();
										}
									}, null);
			return true;
		default:
			return false;
		}
	}

	/**
	 * Asks the server for its protocol version; equality returns true and is remembered in
	 * mServerProtocolChecked. A different version returns what Tools.onFalseProtocolVersion
	 * returns, and a DBXException returns false, with a dialog only when pShowDialog is true.
	 */
	private boolean checkServerProtocolVersion(Boolean pShowDialog){
		try {
			if (SERVER_PROTOCOL_VERSION == this.mProxy
					.GetProtocolVersion()) {
				this.mServerProtocolChecked = true;
				return true;
			} else
				return Tools.onFalseProtocolVersion(this,	false);
		} catch (DBXException e) {
			e.printStackTrace();
			Log.d("CONNECTFOUR", "Cannot contact the server to check protocol version! :(");
			if (pShowDialog)
				Tools.AlertDialog(ConnectFourActivity.this,
						"Error occoured",
						"Cannot contact the server.\nTry again.",
						false, null, null);
			return false;
		}
		
	}
	
	
	/**
	 * Drops a disc of the active player's colour into pColumn and returns false with no change
	 * when the column is full. The Board model changes at once while the disc animates; the turn
	 * switches only in the animation callback, so mActivePlayer still names the mover while the
	 * disc falls.
	 */
	private boolean playDisc(final int pColumn,
			final Runnable pRunOnAnimationFinished) {
		if (mBoard.canInsertDisc(pColumn)) {
			final int discRow = mBoard.insertDisc(pColumn,
					mActivePlayer.getDiscColor());

			TextureRegion pDiscTextureRegion = mRedDiscTextureRegion;

			if (mActivePlayer.getDiscColor() == DiscColor.YELLOW) {

				pDiscTextureRegion = mYellowDiscTextureRegion;
			}

			// Row 0 is the bottom row: column 3, row 0 lands at (196, 420) inside boardRear.
			final PointF p = coordinateToPointF(pColumn, discRow);
			Log.d("CONNECTFOUR", "col: " + pColumn + " row: " + discRow);
			final Disc pDisc = new Disc(p.x, p.y, pDiscTextureRegion,
					pColumn, discRow, new Runnable() {
						@Override
						public void run() {

							mDiscEnd.play();
							Tools.vibrate(
									ConnectFourActivity.this.getBaseContext(),
									100);
							// After a local move the timer is reset, the new board goes to the
							// server, selectors hide and the remote player gets the turn; after a
							// remote move selectors return unless the game has ended, touch is
							// enabled and the local turn begins.
							if (mActivePlayer == mLocalPlayer) {
								
								mTurnTimeElapsed = TURN_TIME_OUT;
								MyNextMove();
								
								setDiscSelectorsVisible(false);
								mC4Hud.switchTurn(false);
								
								mActivePlayer = mRemotePlayer;

							} else {

								if (!isGameOver)
									setDiscSelectorsVisible(true);

								mC4Hud.switchTurn(true);
								mActivePlayer = mLocalPlayer;
								touchEnabled = true;
								mTurnTimeElapsed = TURN_TIME_OUT;
							}
							// The optional follow-up, such as endGame after the final move, runs
							// on the UI thread after the turn has switched.
							if (pRunOnAnimationFinished != null) {
								ConnectFourActivity.this
										.runOnUiThread(pRunOnAnimationFinished);
							}
						}
					}, true);
			boardRear.getChild(LAYER_BOARD_DISCS).attachChild(pDisc);
			Log.d("CONNECTFOUR", mActivePlayer.getDiscColor().toString()
					+ " plays at column " + pColumn);
			return true;
		} else {

			return false;
		}
	}

	/**
	 * x = 10 + 62c and y = boardRear height - 54 - 10 - 62r, so with height 484 row 0 sits at y
	 * 420 and row 5 at y 110.
	 */
	public PointF coordinateToPointF(final float pColumn, final float pRow) {
		final float x = BOARD_PADDING
				+ TOKEN_AREA_SIZE * pColumn;
		final float y = this.boardRear.getHeight() - TOKEN_SIZE - BOARD_PADDING
				- TOKEN_AREA_SIZE * pRow;
		return new PointF(x, y);
	}

	/**
	 * Sends the match ID, the board as JSON and the local player ID; posted to the UI thread, the
	 * call sends the board with the new disc already inserted.
	 */
	public void MyNextMove() {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					
					ConnectFourActivity.this.mProxy.MyNextMove(
						ConnectFourActivity.this.mMatchID, 
						ConnectFourActivity.this.mBoard.toJSON(),
						ConnectFourActivity.this.mLocalPlayer.getPlayerID()
					);	
				} catch (DBXException e) {
					e.printStackTrace();
					// The turn has passed on, so restore the match from the server's board
					onException(mCallbackMngr, e);
				}
			}
		});
	}

	/**
	 * Starts matchmaking once a connection exists and the protocol is checked: it clears the
	 * previous match, shows the waiting scene and asks the server for a match ID. Play itself
	 * begins only when the callback channel delivers startgame to mHandler.
	 */
	private void askForGame() {
		isGameOver = false;
		if (!Tools.isOnline(ConnectFourActivity.this))
			Tools.AlertDialog(ConnectFourActivity.this,
					"No connection found!",
					"You need an internet connection to play",
					false, null, null);
		else {
			if (this.mServerProtocolChecked
					|| checkServerProtocolVersion(true)) {

				cleanGame();

				setDiscSelectorsVisible(false);
				// Storing the waiting scene in mWaitingScene blocks the menu key until
				// restoreGraphics clears it.
				ConnectFourActivity.this.mGameScene.setChildScene(
						ConnectFourActivity.this.mWaitingScene = createWaitingMenuScene(),
						false, false, true);

				final TJSONObject pIDs = getIDs();

				// Only the Android ID is kept; startGame compares it with the device IDs the
				// server sends back to find the local side.
				mDevID = pIDs.getString("AndroidID");
				mMyName = getPreferences(MODE_PRIVATE).getString("player_name", "");
				final String gender = getPreferences(MODE_PRIVATE).getString(
						"player_gender", "");
				final String age = getPreferences(MODE_PRIVATE).getString("player_age",
						"");

				try {
					mMatchID = this.mProxy
							.StartProfMatch(mMyName,
									gender, age,
									getCountryCode(), pIDs,
									new TJSONObject(new TJSONPair("location",
											"")));
					Log.d("CONNECTFOUR",
							"Match found with MATCHID: " + mMatchID);
					registerCallBack(mMatchID);
					// Every 15 seconds the callback channel is torn down and registered again, or
					// onException runs when offline. mHandler resets this timer on each message,
					// so re-registration happens only after 15 quiet seconds.
					mRefreshCallBackHandler = new TimerHandler(REFRESH_CALLBACK_TIMER, true, new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							if (!Tools.isOnline(ConnectFourActivity.this)){
								onException(mCallbackMngr,new DBXException("Not connected!!!"));
							}
							else{
								Log.d("CONNECTFOUR", "Refreshing CallBack!!!!");
								ConnectFourActivity.this.runOnUiThread( new Runnable()
								{
								    public void run()
								    {
								    	unregisterCallBack();
								    	try {
											registerCallBack(mMatchID);
										} catch (DBXException e) {
											e.printStackTrace();
										}
								    }
								});
							}
						}
					});
					// The refresh timer lives on mGameScene, so cleanGame leaves it running; only
					// endGame and forceEndGame unregister it.
					mGameScene.registerUpdateHandler(mRefreshCallBackHandler);

				} catch (final DBXException e) {
					e.printStackTrace();
					Log.d("CONNECTFOUR", "Cannot start the match! :(");
					Tools.AlertDialog(ConnectFourActivity.this,
							"Error occoured",
							"Cannot contact the server.\nTry again.",
							false, new Runnable() {
								@Override
								public void run() {
									// After the error dialog the main menu is shown again.
									ConnectFourActivity.this.mGameScene
											.setChildScene(createMainMenuScene());
								}
							}, null);
				}
			}
		}
	}

	/**
	 * Collects the telephony device ID and the Android secure ID under DeviceID and AndroidID for
	 * the match request.
	 */
	private TJSONObject getIDs() {
		final TJSONObject pIDs = new TJSONObject();
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		pIDs.addPairs("DeviceID", tm.getDeviceId());
		pIDs.addPairs("AndroidID", Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID));
		return pIDs;
	}

	/**
	 * Creates a callback manager on the shared connection for the current match, with this
	 * activity as error listener and at most 2 retries, and registers a C4Callback that forwards
	 * to mHandler under the name cbgame. Any exception is rethrown as DBXException.
	 */
	private void registerCallBack(final String pMatchID) throws DBXException {
		this.mCallbackMngr = new DSCallbackChannelManager(restConnection, mMatchID);
		restConnection.setConnectionTimeout(2000);
		mCallbackMngr.setEventListener(this);
		mCallbackMngr.setMaxRetries(2);		
		final C4Callback c4Callback = new C4Callback(this.mHandler);

		try {
			if (this.mCallbackMngr.registerCallback("cbgame", c4Callback))
				Log.d("CONNECTFOUR", "Callback registered! :)");
		} catch (final Exception e) {
			Log.d("CONNECTFOUR", "Cannot register Callback! :(");
			e.printStackTrace();
			throw new DBXException(e);
		}
	}

	/**
	 * A no-op listener replaces this activity first, so errors while unregistering or closing the
	 * channel do not reach onException and start a retry scene. Failures are only logged, and the
	 * manager is dropped in every case, which makes mHandler ignore later messages.
	 */
	private void unregisterCallBack() {
		if (this.mCallbackMngr != null) {
			this.mCallbackMngr.setEventListener(new DSCallbackChannelManager.DSCallbackChannelManagerEventListener() {
				@Override
				public void onException(DSCallbackChannelManager mngr, Throwable e) {
					
				}
			});
			
			try {
				this.mCallbackMngr.unregisterCallback("cbgame");
				Log.d("CONNECTFOUR", "Callback unregistered successfully! :)");
				this.mCallbackMngr.closeClientChannel();
				Log.d("CONNECTFOUR", "Client Channel closed! :)");
			} catch (Exception e1) {
				Log.d("CONNECTFOUR", "Cannot unregister the callback! :(");
			}
			this.mCallbackMngr = null;
		}
	}

	/**
	 * Receives callback messages as Bundles keyed by cmd and ignores them while no callback
	 * manager exists. Any message restarts the refresh timer. startgame and move carry board and
	 * winning points as JSON text; timeoutgame ends the match only when the state names the local
	 * player as winner; fail returns to the main menu with a toast.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (ConnectFourActivity.this.mCallbackMngr!=null){
				ConnectFourActivity.this.mRefreshCallBackHandler.reset();
				final String cmd = msg.getData().getString("cmd");
	
				if (cmd.equals("startgame")) {
					TJSONArray pBoard;
					try {
						// If the board or winning points fail to parse, startGame is skipped and
						// the failure is only logged.
						pBoard = TJSONArray.Parse(msg.getData().getString("board"));
						
						startGame(msg.getData().getString("player1"), msg
								.getData().getString("player1gender"), msg
								.getData().getString("player1age"), msg
								.getData().getString("player1score"), msg
								.getData().getString("player1country"), msg
								.getData().getString("player1deviceid"), msg
										.getData().getString("player2"), msg
								.getData().getString("player2gender"), msg
								.getData().getString("player2age"), msg
								.getData().getString("player2score"), msg
								.getData().getString("player2country"), msg
								.getData().getString("player2deviceid"), msg
										.getData().getString("state"),
										pBoard,
										TJSONArray.Parse(msg.getData().getString("wp")),
										msg.getData().getString("player1position"),
										msg.getData().getString("player2position"));
					
					} catch (final DBXException e) {
						Log.d("CONNECTFOUR", "Failed to parse board");
						e.printStackTrace();
					}
				} else if (cmd.equals("move")) {
	
					try {
						// Update the players' rank positions sent with the move
						updatePlayersRank(TJSONArray.Parse(msg.getData().getString("rp")));
						
						final TJSONArray board = TJSONArray.Parse(msg.getData().getString("board"));
						final String state = msg.getData().getString("state");
						final TJSONArray wp = TJSONArray.Parse(msg.getData().getString("wp"));
						// The board and the scene graph belong to the engine's update thread
						ConnectFourActivity.this.runOnUpdateThread(new Runnable() {
							public void run() {
								manageServerResponse(board, state, wp);
							}
						});						
					} catch (final DBXException e) {
						Log.d("ERROR", "Board is not a TJSONArray!");
						e.printStackTrace();
					}
				} else if (cmd.equals("timeoutgame")) {
					if (msg.getData().getString("state")
							.equalsIgnoreCase("WIN" + mLocalPlayer.getPlayerID()))
						endGame(mLocalPlayer, null); // the local player has won because the other player has left
				} else if (cmd.equals("fail")) {					
					forceEndGame();					
					ConnectFourActivity.this.runOnUiThread(
						new Runnable() {
							public void run() {
								Toast.makeText(
										ConnectFourActivity.this,
										"Cannot start the match. Try again.",
										Toast.LENGTH_LONG).show();
							}
						});
				}
			}
		}
	};

	/**
	 * Handles startgame both for a new match and for one restored after reconnection. When a board
	 * already exists, a non-empty server board must equal it, or the connection is treated as
	 * lost. Player one plays red. The state is TURN1 or TURN2 for the player to move, or WIN
	 * followed by the winner's ID.
	 */
	public void startGame(String playerOne, String playerOneGender,
			String playerOneAge, String scorePlayerOne,
			String playerOneCountry, String playerOneDeviceID,
			String playerTwo, String playerTwoGender, String playerTwoAge,
			String scorePlayerTwo, String playerTwoCountry,
			String playerTwoDeviceID, String state, TJSONArray pBoard,TJSONArray pWinnerLine,
			String positionPlayerOne,
			String positionPlayerTwo) throws DBXException {

		// A startgame after a lost connection ends recovery: the flag clears and the refresh
		// interval returns to 15 seconds.
		if (mConnectionLose){
			mConnectionLose=false;
			mRefreshCallBackHandler.setTimerSeconds(REFRESH_CALLBACK_TIMER);
		}
		Boolean tmpBoardEmpty = false;
		
		// No local board means a new or restored match; a non-empty server board is copied into
		// the model and drawn at once by fillBoard.
		if (mBoard==null){
			tmpBoardEmpty = true;
			
			if (pBoard.size()>0)
			{	
				this.mBoard = new Board(pBoard);
				fillBoard(this.mBoard);
			}
			else
				this.mBoard = new Board();
		}
		else {
			if (pBoard.size()>0)
			{	
				if (!this.mBoard.checkEquals(pBoard)){
					this.onException(mCallbackMngr, new Exception("Board not equals!"));
					return;
				}
			}
		}
		
		
		// The side whose device ID equals mDevID is local, so this device is red when it matches
		// player one and yellow otherwise.
		if (playerOneDeviceID.equalsIgnoreCase(mDevID)) {
			this.mLocalPlayer = new Player(playerOne, playerOneGender,
					playerOneAge, scorePlayerOne, playerOneDeviceID,
					DiscColor.RED,playerOneCountry, positionPlayerOne);
			this.mRemotePlayer = new Player(playerTwo, playerTwoGender,
					playerTwoAge, scorePlayerTwo, playerTwoDeviceID,
					DiscColor.YELLOW,playerTwoCountry, positionPlayerTwo);

			// set first player for Local Player
			if (state.equalsIgnoreCase("TURN1")) {
				mActivePlayer = this.mLocalPlayer;
			}
			else if (state.equalsIgnoreCase("TURN2")) {
				mActivePlayer = this.mRemotePlayer;
			}
		} else {
			this.mLocalPlayer = new Player(playerTwo, playerTwoGender,
					playerTwoAge, scorePlayerTwo, playerTwoDeviceID,
					DiscColor.YELLOW,playerTwoCountry, positionPlayerTwo);
			this.mRemotePlayer = new Player(playerOne, playerOneGender,
					playerOneAge, scorePlayerOne, playerOneDeviceID,
					DiscColor.RED,playerOneCountry, positionPlayerOne);

			// set first player for Local Player
			if (state.equalsIgnoreCase("TURN1")) {
				mActivePlayer = this.mRemotePlayer;
			}
			else if (state.equalsIgnoreCase("TURN2")) {
				mActivePlayer = this.mLocalPlayer;
			}
		}

		// A state of WIN with either player's ID ends the match with the winning points; any other
		// state sets up play.
		if (state.equalsIgnoreCase("WIN" + this.mLocalPlayer.getPlayerID()))
			endGame(mLocalPlayer, pWinnerLine);
		else if (state.equalsIgnoreCase("WIN" + this.mRemotePlayer.getPlayerID()))
			endGame(mRemotePlayer, pWinnerLine);
		else {
			
			getFlagFile(mRemotePlayer.getCountryCode());
			// The opponent flag is written at (48, 0) in the flags atlas, next to the home flag.
			this.mOpponentFlag = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mFlagsTextureAtlas, this,
							getFlagFile(mRemotePlayer.getCountryCode()), 48, 0);
			
			// Touch is allowed only when the local player is to move.
			this.touchEnabled = (mActivePlayer == this.mLocalPlayer);

			TextureRegion coinRegion;

			if (this.mLocalPlayer.getDiscColor() == DiscColor.RED)
				coinRegion = mRedDiscLoadingRegion;
			else
				coinRegion = mYellowDiscLoadingRegion;
			
			// A new match with an empty board shows both players for 5 seconds before
			// restoreGraphics removes the info scene; a restored board with discs goes straight to
			// play. When a board already existed neither runs, since the board is already shown.
			if (tmpBoardEmpty && pBoard.size()==0){
				// Show the players briefly, then switch to the board
				final Scene infoScene = createInfoGameMenuScene(coinRegion);
				this.mGameScene.setChildScene(infoScene, false, false,
						true);

				mGameScene.getChildScene().registerUpdateHandler(new TimerHandler(5f,false, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						restoreGraphics();
					}
				}
				));
			}
			else if (tmpBoardEmpty && pBoard.size()>0)
				restoreGraphics();
				
			if (mLocalPlayer.getPlayerID() == 1)
				Log.d("CONNECTFOUR",
						"Game Started! RED: " + mLocalPlayer.getName() + "("+mLocalPlayer.getCountryCode()+");"
								+ " YELLOW: " + mRemotePlayer.getName() + "("+mRemotePlayer.getCountryCode()+");" + " "
								+ mActivePlayer.getName() + "'s turn!");
			else if (mLocalPlayer.getPlayerID() == 2)
				Log.d("CONNECTFOUR",
						"Game Started! RED: " + mRemotePlayer.getName() + "("+mRemotePlayer.getCountryCode()+");"
								+ " YELLOW: " + mLocalPlayer.getName() + "("+mLocalPlayer.getCountryCode()+");" + " "
								+ mActivePlayer.getName() + "'s turn!");
		}

		
	}
		
	/**
	 * Returns flags/ plus the lower-cased code plus .png when that asset opens, else
	 * various/flag_null.png; code IT gives flags/it.png.
	 */
	private String getFlagFile(String country) {
		String file = "flags/" + country.toLowerCase() + ".png";
		try {
			getResources().getAssets().open(file).close();
		} catch (IOException e) {
			e.printStackTrace();
			file = "various/flag_null.png";
		}
		return file;
	}

	/**
	 * Switches from the waiting, info or retry scene to the board: enables board touch, resets the
	 * turn time, registers the turn timer, removes the child scene and fills the HUD.
	 * Unregistering the timer first keeps a single copy registered when this runs again after
	 * reconnection.
	 */
	protected void restoreGraphics() {
		mWaitingScene = null;

		ConnectFourActivity.this.mGameScene.registerTouchArea(boardRear);
		this.mTurnTimeElapsed = TURN_TIME_OUT;
		this.mGameScene.unregisterUpdateHandler(this.mTurnTimer);
		this.mGameScene.registerUpdateHandler(this.mTurnTimer);
		this.mGameScene.back();

		fillHUD();
		setDiscSelectorsVisible(mActivePlayer == mLocalPlayer);
		mC4Hud.switchTurn(mActivePlayer == mLocalPlayer);
		mTracker.trackPageView("/" + this.getClass().getName()+ ".GameScene");
	}

	/**
	 * Draws each occupied cell without animation: index i is the column and j the row, 1 gives a
	 * red disc, 2 a yellow one, other values leave the cell empty.
	 */
	protected void fillBoard(Board pBoard) {
		for (int i = 0; i < pBoard.getBoardStatus().length; i++) {
			for (int j = 0; j < pBoard.getBoardStatus()[i].length; j++) {
				final PointF p = coordinateToPointF(i, j);
				switch (pBoard.getBoardStatus()[i][j]) {
				case 1: {
					final Disc pDisc = new Disc(p.x, p.y, mRedDiscTextureRegion,
							i, j, null, false);
					boardRear.getChild(LAYER_BOARD_DISCS).attachChild(pDisc);
					break;
				}
				case 2: {
					final Disc pDisc = new Disc(p.x, p.y, mYellowDiscTextureRegion,
							i, j, null, false);
					boardRear.getChild(LAYER_BOARD_DISCS).attachChild(pDisc);
					break;
				}
				default:
					break;
				}
			}
		}
	}

	/**
	 * Player ID 1 is red: with local ID 1 the local side gets red and the remote yellow, otherwise
	 * the reverse. Profile textures are cloned so each side gets its own region.
	 */
	private void fillHUD() {
		mC4Hud.setTransparent(1.0f);

		TextureRegion pPlayerOneTextureRegion = mRedDiscTextureRegion;

		TextureRegion pPlayerTwoTextureRegion = mRedDiscTextureRegion;

		if (this.mLocalPlayer.getPlayerID() == 1)
			pPlayerTwoTextureRegion = mYellowDiscTextureRegion;
		else
			pPlayerOneTextureRegion = mYellowDiscTextureRegion;
		
		mC4Hud.setLocalPlayer(this.mLocalPlayer, pPlayerOneTextureRegion,
				this.mHomeFlag, this.mBgkUserProf.clone(),
				this.mImageUserProf.clone(), this.mCloseBtn.clone());
		
				
		mC4Hud.setRemotePlayer(this.mRemotePlayer,
				pPlayerTwoTextureRegion, this.mOpponentFlag,
				this.mBgkUserProf.clone(), this.mImageUserProf.clone(),
				this.mCloseBtn.clone());
		
		mC4Hud.setVisible(true);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}
	/**
	 * Pause menu with Continue and Leave; its user data OptionMenuScene lets onKeyDown recognise
	 * it, and the half-transparent rectangle dims the board behind it.
	 */
	protected MenuScene createOptionMenuScene() {
		final MenuScene pOptionMenuScene = new MenuScene(this.mCamera);
		pOptionMenuScene.setUserData("OptionMenuScene");

		final Rectangle backgroundRect = new Rectangle(0, 0, CAMERA_WIDTH,
				CAMERA_HEIGHT);
		backgroundRect.setColor(0, 0, 0);
		backgroundRect.setAlpha(0.5f);

		pOptionMenuScene.attachChild(backgroundRect);
		SpriteMenuItem continueMenuItem = new SpriteMenuItem(
				BTN_CONTINUE, mMenuContinueTextureRegion);
		pOptionMenuScene.addMenuItem(new C4MenuItemDecorator(
				continueMenuItem, 0.1f, 1.0f, 1.2f));

		SpriteMenuItem leaveGameMenuItem = new SpriteMenuItem(
				BTN_LEAVE_GAME, mMenuLeaveGameTextureRegion);
		pOptionMenuScene.addMenuItem(new C4MenuItemDecorator(
				leaveGameMenuItem, 0.1f, 1.0f, 1.2f));
		pOptionMenuScene.setMenuAnimator(new AlphaMenuAnimator());
		pOptionMenuScene.setBackgroundEnabled(false);
		
		pOptionMenuScene.buildAnimations();
		pOptionMenuScene.setOnMenuItemClickListener(this);

		return pOptionMenuScene;
	}
	
	/**
	 * Shown while the server looks for an opponent. After 30 seconds the scene gives up through
	 * forceEndGame and a dialog.
	 */
	protected Scene createWaitingMenuScene() {
		final Scene pWaitingMenuScene = new Scene();
		pWaitingMenuScene.setUserData("WaitingMenuScene");

		final Rectangle backgroundRect = new Rectangle(0, 0, CAMERA_WIDTH,
				CAMERA_HEIGHT);
		backgroundRect.setColor(0, 0, 0);
		backgroundRect.setAlpha(0.6f);
		pWaitingMenuScene.attachChild(backgroundRect);

		final Text searchingText = new Text(0, 120, this.mMenuFont, "Searching for an \nonline opponent");
		// Centred by hand on x 240, half the camera width.
		searchingText.setPosition(240 - (searchingText.getWidth() / 2), searchingText.getY());
		searchingText.setAlpha(0f);
		pWaitingMenuScene.attachChild(searchingText);

		final Sprite loading = new Sprite(0, 0, mBNDiscLoadingRegion);
		loading.setPosition(240 - (loading.getWidth() / 2),
				400 - (loading.getHeight() / 2));

		// The first rotation starts after 0.1 seconds; the timer then fires every 5 seconds and
		// each firing starts one full 5-second turn.
		loading.registerUpdateHandler(new TimerHandler(0.1f,false, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				pTimerHandler.setTimerSeconds(5f);
				loading.registerEntityModifier(new RotationModifier(5f, 0, 360));
				pTimerHandler.reset();
			}
		}
		));
		
		loading.setAlpha(0f);
		pWaitingMenuScene.attachChild(loading);

		final Sprite loadingShadow = new Sprite(0, 0, mDiscShadowLoadingRegion);
		loadingShadow.setPosition(240 - (loading.getWidth() / 2),
					400 - (loading.getHeight() / 2));
		loadingShadow.setAlpha(0f);

		pWaitingMenuScene.attachChild(loadingShadow);

		final Text pleaseWaitText = new Text(0, 600, this.mMenuFont, "Please Wait...");
		pleaseWaitText.setPosition(240 - (pleaseWaitText.getWidth() / 2), pleaseWaitText.getY());
		pleaseWaitText.setAlpha(0f);
		pWaitingMenuScene.attachChild(pleaseWaitText);

		pWaitingMenuScene.setBackgroundEnabled(false);

		// Starts at 1 so the background rectangle keeps its 0.6 alpha while the other children
		// fade from 0 to 1 over one second.
		for (int i = 1; i < pWaitingMenuScene.getChildCount(); i++) {
			pWaitingMenuScene.getChild(i).registerEntityModifier(
					new AlphaModifier(1f, 0f, 1f));
		}
		
		pWaitingMenuScene.registerUpdateHandler(new TimerHandler(30f, false,
		new ITimerCallback() {
		public void onTimePassed(final TimerHandler pTimerHandler) {
		forceEndGame();
		Tools.AlertDialog(ConnectFourActivity.this,
		"Sorry!",
		"Unable to find an opponent, please try again.",
		false, null, null);
		}
		}));

		return pWaitingMenuScene;
	}

	/**
	 * Shows the local player at the top and the opponent under a large disc of the local colour,
	 * each with score and rank position, fading in over one second on a dark backdrop.
	 */
	protected Scene createInfoGameMenuScene(TextureRegion coinRegion) {
		final Scene pInfoGameMenuScene = new Scene();
		pInfoGameMenuScene.setUserData("InfoGameMenuScene");

		final Rectangle backgroundRect = new Rectangle(0, 0, CAMERA_WIDTH,CAMERA_HEIGHT);
		backgroundRect.setColor(0, 0, 0);
		backgroundRect.setAlpha(0.6f);
		pInfoGameMenuScene.attachChild(backgroundRect);

		final Text playerOneName = new Text(0, 90, this.mMenuFont, mLocalPlayer.getName());
		playerOneName.setPosition(240 - (playerOneName.getWidth() / 2),
				playerOneName.getY());
		playerOneName.setAlpha(0f);
		pInfoGameMenuScene.attachChild(playerOneName);

		final Text playerOneScore = new Text(0, playerOneName.getY() + 60,
				this.mUserWhiteFont,
				mLocalPlayer.getScoreString()
						+ " (" + mLocalPlayer.getRankPosition() + "°)");
		playerOneScore.setPosition(240 - (playerOneScore.getWidth() / 2),
				playerOneScore.getY());
		playerOneScore.setAlpha(0f);
		pInfoGameMenuScene.attachChild(playerOneScore);

		final Sprite coin = new Sprite(0, 0, coinRegion);
		coin.setPosition(240 - (coin.getWidth() / 2),
				400 - (coin.getHeight() / 2));
		coin.setAlpha(0f);
		pInfoGameMenuScene.attachChild(coin);

		final Text playerTwoName = new Text(0, coin.getY() + coin.getWidth()
				+ 60, this.mMenuFont, mRemotePlayer.getName());
		playerTwoName.setPosition(240 - (playerTwoName.getWidth() / 2),
				playerTwoName.getY());
		playerTwoName.setAlpha(0f);
		pInfoGameMenuScene.attachChild(playerTwoName);

		final Text playerTwoScore = new Text(0, playerTwoName.getY() + 60,
				this.mUserWhiteFont,
				mRemotePlayer.getScoreString()
						+ " (" + mRemotePlayer.getRankPosition() + "°)"

		);
		playerTwoScore.setPosition(240 - (playerTwoScore.getWidth() / 2),
				playerTwoScore.getY());
		playerTwoScore.setAlpha(0f);
		pInfoGameMenuScene.attachChild(playerTwoScore);

		pInfoGameMenuScene.setBackgroundEnabled(false);

		for (int i = 1; i < pInfoGameMenuScene.getChildCount(); i++) {
			pInfoGameMenuScene.getChild(i).registerEntityModifier(
					new AlphaModifier(1f, 0f, 1f));
		}

		return pInfoGameMenuScene;
	}

	/**
	 * Menu is ignored while the waiting scene is set; it closes a tagged child scene, either the
	 * option menu or the info scene, and with no child scene opens the option menu and dims the
	 * HUD to 0.35.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_MENU && mGameScene != null
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN && mWaitingScene==null) {
			if (this.mGameScene.hasChildScene()
					&& this.mGameScene.getChildScene().getUserData() != null) {
				this.mGameScene.back();
				mC4Hud.setTransparent(1.0f);
				setDiscSelectorsVisible(mActivePlayer == mLocalPlayer);
			} else if (!this.mGameScene.hasChildScene()) {
				this.mGameScene.setChildScene(createOptionMenuScene(), false,
						false, true);
				mC4Hud.setTransparent(0.35f);
				setDiscSelectorsVisible(false);
			}
		}

		else if (pKeyCode == KeyEvent.KEYCODE_BACK && mGameScene != null
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// Untagged child scenes are the MenuScene menus, including the end and retry scenes,
			// so back there asks to quit the app.
			if (this.mGameScene.hasChildScene()
					&& this.mGameScene.getChildScene().getUserData() == null) {

				Tools.AlertDialog(this, "QUIT",
						"Are you sure you want to quit the game?", true,
						new Runnable() {
							@Override
							public void run() {
								ConnectFourActivity.this.finish();
							}
						}, null);
			}

			else if (this.mGameScene.hasChildScene()
					&& this.mGameScene.getChildScene().getUserData() != null) {
				// Back closes the option menu; on the info scene it asks to leave the match, and
				// on the waiting scene it does nothing.
				if (((String) this.mGameScene.getChildScene().getUserData())
						.equalsIgnoreCase("OptionMenuScene")) {
					this.mGameScene.back();
					mC4Hud.setTransparent(1.0f);
					setDiscSelectorsVisible(mActivePlayer == mLocalPlayer);
				} else if (((String) this.mGameScene.getChildScene()
						.getUserData()).equalsIgnoreCase("InfoGameMenuScene")) {
					Tools.AlertDialog(this, "LEAVE",
							"Do you want to leave the match (the match will be won by the opponent)?",
							true, new Runnable() {
								@Override
								public void run() {
									leaveGame();
								}
							}, null);
				}

			} else if (!this.mGameScene.hasChildScene()) {
				// With no child scene the board is in play, so back asks to leave the match.
				Tools.AlertDialog(this, "LEAVE",
						"Do you want to leave the match (the match will be won by the opponent)?",
						true, new Runnable() {
							@Override
							public void run() {
								leaveGame();
							}
						}, null);
			}

		} 
		else if (mGameScene == null) {
			 
			// Without a game scene any key asks to quit.
			Tools.AlertDialog(this, "QUIT", "Are you sure you want to quit the game?",
					true, new Runnable() {
						@Override
						public void run() {
							ConnectFourActivity.this.finish();
						}
					},
					null);
			
		} else 
			return super.onKeyDown(pKeyCode, pEvent);
		return true;
	}

	/**
	 * The opponent is declared winner locally first, then LeaveGame with match ID, board and local
	 * player ID is sent on the UI thread; the server call is skipped when no board or local player
	 * exists.
	 */
	protected void leaveGame() {
		// only leave a match that is not over yet
		if (!isGameOver){
			endGame(mRemotePlayer,null);
			ConnectFourActivity.this
			.runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (ConnectFourActivity.this.mBoard!=null && ConnectFourActivity.this.mLocalPlayer!=null){
							ConnectFourActivity.this.mProxy.LeaveGame(
								ConnectFourActivity.this.mMatchID,
								ConnectFourActivity.this.mBoard.toJSON(),
								ConnectFourActivity.this.mLocalPlayer.getPlayerID()
							);
							Log.d("CONNECTFOUR", "Match " + mMatchID + " left!!");
						}
					} catch (DBXException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Applies a move message on the update thread. The remote disc's column comes from comparing
	 * the server board with the model through getColumnChanged. A local win ends at once; a remote
	 * win or draw ends after the disc lands, and a draw ends immediately if no disc can be played.
	 */
	protected void manageServerResponse(final TJSONArray board,
			final String state,final TJSONArray wp) {

		
	
		if (state.equalsIgnoreCase("WIN" + mLocalPlayer.getPlayerID())) {
			endGame(mLocalPlayer,wp);
		} else if (state.equalsIgnoreCase("WIN"
				+ mRemotePlayer.getPlayerID())) {
					
			playDisc(mBoard.getColumnChanged(board), new Runnable() {
				@Override
				public void run() {
					endGame(mRemotePlayer,wp);
				}
			});
		
		}
		else if (state.equalsIgnoreCase("DRAW")) {
			final Runnable run = new Runnable() {
				@Override
				public void run() {
					endGame(null, null);
				}
			};
			if (!playDisc(mBoard.getColumnChanged(board), run)) {
				run.run();
			}

		} else if (state.equalsIgnoreCase("TURN"
				+ mLocalPlayer.getPlayerID())) {
			
					playDisc(mBoard.getColumnChanged(board), null);
		}
		
		// The model has already taken the remote disc in playDisc, so a non-empty server board
		// must now equal it; any difference is handled as a lost connection.
		if (board.size()>0){
			if (!this.mBoard.checkEquals(board)){
				this.onException(mCallbackMngr, new Exception("Board not equals!"));
				return;
			}
		}
	}
	
	/**
	 * Applies only when rp holds exactly two entries, one per player.
	 */
	protected void updatePlayersRank(final TJSONArray rp) {

		if (rp!=null && rp.size()==2){
			mLocalPlayer.setRankPosition(parseRankPositions(rp, mLocalPlayer.getPlayerID()));
			mRemotePlayer.setRankPosition(parseRankPositions(rp, mRemotePlayer.getPlayerID()));
		}
		
	}

	/**
	 * Entry playerID - 1 holds the position under P followed by the ID; for player 2 this reads P2
	 * from rp[1].
	 */
	private String parseRankPositions(TJSONArray rp, int playerID) {
		TJSONObject obj=rp.getAsJsonObject(playerID-1);
		return obj.getString("P"+playerID);
		
	}

	/**
	 * Ends a match in place: stops the turn and refresh timers, drops the callback, hides HUD and
	 * selectors and shows the end scene. Discs stay so the winning line can be animated; cleanGame
	 * removes them when a new match starts or the menu returns.
	 */
	private void endGame(final Player pWinnerPlayer,final TJSONArray pWinnerLine) {		
		isGameOver=true;
		mGameScene.unregisterUpdateHandler(this.mTurnTimer);
		mGameScene.unregisterUpdateHandler(this.mRefreshCallBackHandler);		
		unregisterCallBack();
		// mNow = 0 makes the turn timer start counting afresh next time.
		this.mNow = 0;
		mC4Hud.setVisible(false);
		setDiscSelectorsVisible(false);
		mGameScene.setChildScene(createEndGameScene(pWinnerPlayer), false, false,true);
		if (pWinnerLine!=null) highlightWinnerLine(pWinnerLine);

		// A congratulation dialog follows when the local rank improved.
		if (mLocalPlayer.isRankingImproved())
			ConnectFourActivity.this
				.runOnUiThread(new Runnable() {
					public void run() {
						Tools.AlertDialog(ConnectFourActivity.this,
								"New Position!",
								"Congratulation!! Your new position is " + mLocalPlayer.getRankPosition(),
								false, null, null);
					}
				});
	}

	/**
	 * Returns to a new main menu from the end scene, a fail message or the waiting timeout; unlike
	 * endGame it keeps the callback until cleanGame and clears the board.
	 */
	private void forceEndGame() {
		isGameOver=true;
		mGameScene.unregisterUpdateHandler(this.mTurnTimer);
		mGameScene.unregisterUpdateHandler(this.mRefreshCallBackHandler);		
		this.mNow = 0;
		mC4Hud.setVisible(false);
		setDiscSelectorsVisible(false);
		mGameScene.setChildScene(createMainMenuScene());
		mTracker.trackPageView("/" + this.getClass().getName()+ ".MainMenuScene");
		cleanGame();
	}
	
	/**
	 * Server points count columns from 1 and rows from the top, so col 4, row 6 becomes column 3,
	 * row 0 at the bottom. Each matching disc gets a repeating timer that, from 0.1 seconds and
	 * then each second, spins it once while fading it to half alpha and back.
	 */
	private void highlightWinnerLine(final TJSONArray points){		
		
		final IEntity.IEntityMatcher pEntityMatcher=new IEntity.IEntityMatcher(){

			@Override
			public boolean matches(IEntity pEntity) {
				// Any exception from the cast or the point lookups counts as no match.
				try{
					final Disc disc = (Disc) pEntity;
					for(int i=0;i<points.size();i++){
						final int col= (((TJSONObject)points.get(i)).getInt("col")) -1;
						final int row= 6-(((TJSONObject)points.get(i)).getInt("row"));
						
						if (disc.getColIndex() == col &&
							disc.getRowIndex() == row)
							return true;
					}
					return false;
				}
				catch(Exception e){
				}
				return false;
			}};
			
		final IEntity.IEntityCallable pEntityCallable=new IEntity.IEntityCallable() {
			@Override
			public void call(IEntity pEntity) {
				
				try{
					final Disc disc = (Disc) pEntity;
					disc.registerUpdateHandler(new TimerHandler(0.1f,false, new ITimerCallback() {
						public void onTimePassed(final TimerHandler pTimerHandler) {
							pTimerHandler.setTimerSeconds(1f);
							disc.registerEntityModifier(
									new ParallelEntityModifier(
					                new RotationModifier(1f, 0, 360),
					                new SequenceEntityModifier(new AlphaModifier( 0.5f, 1.0f, 0.5f ), new AlphaModifier( 0.5f, 0.5f, 1.0f ))

									)
							);
							pTimerHandler.reset();
						}
					}));
				}
				catch(Exception e){}
			}
		};
		
		this.boardRear.getChild(LAYER_BOARD_DISCS).callOnChildren(pEntityMatcher, pEntityCallable);
	}
	
	/**
	 * Clears the previous match: hides the HUD, removes board touch and callback and sets mBoard
	 * to null at once, while discs are detached on the update thread, where the scene graph is
	 * drawn and updated.
	 */
	private void cleanGame() {
		mC4Hud.setVisible(false);
		
		ConnectFourActivity.this
			.runOnUpdateThread(new Runnable() {
				public void run() {
					if ( mWinnerLine != null)
						 mWinnerLine.detachSelf();
					boardRear.getChild(LAYER_BOARD_DISCS).detachChildren();
				}
			});
		
		mGameScene.unregisterTouchArea(boardRear);
		this.mBoard = null;
		unregisterCallBack();
	}
	
	private int mRetry;
	
	/**
	 * Shows a countdown while the connection is restored. mRetry starts at 40; the timer fires
	 * after 0.1 seconds and then each second, showing 40 down to 0 and then -1, when about 41
	 * seconds have passed and endGame gives the match to the opponent.
	 */
	protected MenuScene createConnectionRetryScene() {
		
		mRetry=40;
		
		final MenuScene pConnectionRetryScene = new MenuScene(this.mCamera);

		final Rectangle backgroundRect = new Rectangle(0, 0, CAMERA_WIDTH,CAMERA_HEIGHT);

		backgroundRect.setColor(0, 0, 0);
		backgroundRect.setAlpha(0.6f);
		
		pConnectionRetryScene.attachChild(backgroundRect);
				
		final TextMenuItem problemsText = new TextMenuItem(900, mUserWhiteFont,"Connection Problems");
		pConnectionRetryScene.addMenuItem(problemsText);
		
		final TextMenuItem restoreText = new TextMenuItem(900, mUserWhiteFont,"Trying to restore");
		pConnectionRetryScene.addMenuItem(restoreText);
		
		final TextMenuItem gameText = new TextMenuItem(900, mUserWhiteFont,"the game");
		pConnectionRetryScene.addMenuItem(gameText);
		
		final ChangeableTextMenuItem retryCountText = new ChangeableTextMenuItem(900, mUserWhiteFont,String.valueOf(mRetry));
		pConnectionRetryScene.addMenuItem(retryCountText);
		
		TimerHandler retryTimer=new TimerHandler(0.1f,false, new ITimerCallback() {
		public void onTimePassed(final TimerHandler pTimerHandler) {
			pTimerHandler.setTimerSeconds(1f);
			retryCountText.setText(String.valueOf(mRetry));
			if (mRetry>=0)
				pTimerHandler.reset();
			else{
				endGame(mRemotePlayer, null);
				
			}
			mRetry--;
		}
		});
		
		pConnectionRetryScene.registerUpdateHandler(retryTimer);

		pConnectionRetryScene.setMenuAnimator(new AlphaMenuAnimator());

		pConnectionRetryScene.setBackgroundEnabled(false);
		pConnectionRetryScene.buildAnimations();

		return pConnectionRetryScene;
	}
	
	/**
	 * Handles only the first failure of a connection; later calls do nothing until startGame
	 * clears mConnectionLose. It shows the retry scene, clears the match so the next startgame
	 * rebuilds it from the server board, and shortens the refresh timer to 3 seconds so the
	 * callback is registered again sooner.
	 */
	@Override
	public void onException(final DSCallbackChannelManager mngr, final Throwable e) {
		Log.d("CONNECTFOUR", "Connection loose! :(");
		if (!mConnectionLose){
			mConnectionLose=true;
			mGameScene.setChildScene(createConnectionRetryScene(), false,
					false, true);
			cleanGame();			
			mRefreshCallBackHandler.setTimerSeconds(3f);
			mRefreshCallBackHandler.reset();
		}			
	}
	
	/**
	 * Loads the Heyzap library and records the main menu page view once the scene is ready.
	 */
	@Override
	public void onLoadGameSceneComplete() {
		HeyzapLib.load(this);

		mTracker.trackPageView("/" + this.getClass().getName()+ ".MainMenuScene");
	}	
}
