/*
 * Contract for saving and reading the player's name as a stored preference.
 */
package com.syreno.connectfour.interfaces;

public interface IGamePreference {

  boolean setPlayerName(String name);

  String getPlayerName();
}
