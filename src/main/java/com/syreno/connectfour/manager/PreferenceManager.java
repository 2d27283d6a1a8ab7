/*
 * Saves the player name under one key in the activity's private SharedPreferences. The preferences
 * are fetched again from the kept activity on every call.
 */
package com.syreno.connectfour.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syreno.connectfour.interfaces.IGamePreference;

public class PreferenceManager implements IGamePreference {

  private static final String NAME_PREF = "player_name";

  private Activity ctx;

  public PreferenceManager(Activity ctx) {
    this.ctx = ctx;
  }

  private SharedPreferences getPreferences(){
    return ctx.getPreferences(Context.MODE_PRIVATE);
  }

  private SharedPreferences.Editor getEditor(){
    return getPreferences().edit();
  }

  @Override
  public boolean setPlayerName(String name) {
    // commit writes synchronously and returns whether the write succeeded, and that result goes
    // back to the caller.
    return getEditor().putString(NAME_PREF, name).commit();
  }

  @Override
  public String getPlayerName() {
    // Returns the default "" when no name has been stored yet.
    return getPreferences().getString(NAME_PREF, "");
  }

}
