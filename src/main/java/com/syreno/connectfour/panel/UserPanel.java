/*
 * Profile card sprite that slides between y = HEIGHT and a target above it, showing a player's
 * name, rank, points, picture with flag, gender, age and country. The constructor places the card
 * at its start y and builds two one-second move modifiers between the two positions, then lays out
 * the child texts and sprites. A touch on the close button calls animate, which alternates entry
 * and exit. A shared flag, cleared by the listeners while either move runs, makes animate do
 * nothing during a move.
 */
package com.syreno.connectfour.panel;

import com.syreno.connectfour.Player;
import com.syreno.connectfour.Tools;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseStrongIn;

public class UserPanel extends Sprite {

  private static final float CAMERA_WIDTH = 480;

  private static final float BOTTOM_Y = 40;

  private static final int PROFILE_IMG_Y = 85;

  private static final int NICK_X = 70;

  private static final int NICK_Y = 25;

  private static final int DIST = 30;

  private static final int ANIM_DURATION = 1;

  private Player mPlayer;

  private Font mFontBlack;

  private Font mFontWhite;

  private TiledTextureRegion mCloseRegion;

  private TextureRegion mFlagRegion;

  private TextureRegion mImgProfRegion;

  private MoveModifier mEntryModifier;

  private MoveModifier mExitModifier;

  private AnimatedSprite close;

  private boolean entry;

  private boolean canAnimate;

  public UserPanel(float HEIGHT, TextureRegion bkgProfRegion, Player p,
      Font pFontBlack, Font pFontWhite, TextureRegion imgProfRegion,
      TextureRegion flagRegion, TiledTextureRegion closeRegion) {
    super(0, 0, bkgProfRegion);
    final float start_y = HEIGHT;
    // Right-aligns the card in a 480-wide area with a margin of DIST / 3, which is integer
    // division (30 / 3 = 10). A 300-wide background gives x = 480 - 300 - 10 = 170.
    final float posX = CAMERA_WIDTH - bkgProfRegion.getWidth() - (DIST / 3);
    setPosition(posX, start_y);
    // Raises the card by its full height plus DIST. HEIGHT 800 and a 400-high background give toY
    // = 800 - 400 - 30 = 370.
    final float toY = start_y - bkgProfRegion.getHeight() - DIST;
    // Neither modifier changes x. Entry runs start_y to toY with a strong ease-in, and exit runs
    // the reverse with an elastic ease-out.
    mEntryModifier = new MoveModifier(ANIM_DURATION, getX(), getX(),
        start_y, toY, EaseStrongIn.getInstance());
    mExitModifier = new MoveModifier(ANIM_DURATION, getX(), getX(), toY,
        start_y, EaseElasticOut.getInstance());
    // Each modifier gets its own listener instance, but both write the same canAnimate flag.
    mEntryModifier.addModifierListener(new MoveListener());
    mExitModifier.addModifierListener(new MoveListener());
    entry = false;
    canAnimate = true;
    mPlayer = p;
    mFontBlack = pFontBlack;
    mFontWhite = pFontWhite;
    mFlagRegion = flagRegion;
    mImgProfRegion = imgProfRegion;
    mCloseRegion = closeRegion;
    createData();
  }

  /**
   * Children use coordinates local to the card, so they move with it during the slide.
   */
  private void createData() {
    createCloseButton();
    // NICK
    final Text nick = new Text(NICK_X, NICK_Y, mFontWhite, mPlayer.getName());
    attachChild(nick);
    // POSITION
    final Text position = new Text(0, 0, mFontWhite,
        mPlayer.getRankPosition());
    // Rank and points share one baseline BOTTOM_Y above the card's bottom edge.
    final float y = getHeight() - BOTTOM_Y;
    position.setPosition(DIST, y);
    attachChild(position);
    // POINTS
    final Text point = new Text(0, 0, mFontWhite, mPlayer.getScoreString()
        .split(" points")[0]);
    // Right-aligns the points with a DIST margin, using the text's own measured width.
    final float point_x = getWidth() - DIST - point.getWidth();
    point.setPosition(point_x, y);
    attachChild(point);
    // Img PROF
    final Sprite profile = new Sprite(DIST, PROFILE_IMG_Y, mImgProfRegion
        .clone());
    attachChild(profile);
    final Sprite flag = new Sprite(0, 0, mFlagRegion);
    // The flag is attached to the picture and centred on its bottom-right corner. An 80x80 picture
    // with a 20x20 flag puts the flag at (70, 70).
    final float flag_y = profile.getHeight() - flag.getHeight() / 2;
    final float flag_x = profile.getWidth() - flag.getWidth() / 2;
    flag.setPosition(flag_x, flag_y);
    profile.attachChild(flag);
    // GENDER
    final float g_x = profile.getX() + profile.getWidth() + DIST;
    final float g_y = profile.getY() + 5;
    final Text gender = new Text(g_x, g_y, mFontBlack, "GENDER:"
        + mPlayer.getmGender());
    attachChild(gender);
    // AGE
    final float a_y = gender.getHeight() + g_y + 15;
    final Text age = new Text(g_x, a_y, mFontBlack, "AGE:" + mPlayer.getmAge());
    attachChild(age);
    // COUNTRY
    final float n_y = age.getHeight() + a_y + 15;
    // The same limit of 13 goes to the ellipsis helper and to the ChangeableText as its character
    // capacity.
    final String country = Tools.getEllipsedText(
        mPlayer.getCompleteCountry(), 13);
    final ChangeableText nation = new ChangeableText(g_x, n_y, mFontBlack,
        country, 13);
    attachChild(nation);
  }

  private void createCloseButton() {
    // Places the close button in the top-right corner, 15 from the right edge and 7.5 from the
    // top.
    final float x = getWidth() - mCloseRegion.getWidth() - DIST / 2;
    final float y = DIST / 4.0f;
    close = new AnimatedSprite(x, y, mCloseRegion);
    attachChild(close);
  }

  public void entryAnim() {
    // reset rewinds the modifier so the same instance can run again after it has finished.
    mEntryModifier.reset();
    registerEntityModifier(mEntryModifier);
  }

  public void exitAnim() {
    mExitModifier.reset();
    registerEntityModifier(mExitModifier);
  }

  /**
   * When no move is running, this runs exit if the card is shown and entry if it is hidden, then
   * flips entry at once. The first call slides the card in.
   */
  public void animate() {
    if (canAnimate) {
      if (entry)
        exitAnim();
      else
        entryAnim();
      entry = !entry;
    }
  }

  /**
   * Locks animate for the length of each move.
   */
  private class MoveListener implements IModifier.IModifierListener<IEntity> {
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier,
        IEntity pItem) {
      canAnimate = false;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier,
        IEntity pItem) {
      canAnimate = true;
    }
  }

  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
      float pTouchAreaLocalX, float pTouchAreaLocalY) {
    // The check uses scene coordinates and matches any touch action on the close button, not only
    // presses.
    if (close.contains(pSceneTouchEvent.getX(),
        pSceneTouchEvent.getY())) {
      animate();
    }
    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
        pTouchAreaLocalY);
  }
}
