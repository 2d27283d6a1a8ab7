/*
 * Lists the three states of a board cell, each tied to a fixed int code returned by getValue.
 */
package com.syreno.connectfour;

public enum DiscColor {
	EMPTY(0), RED(1), YELLOW(2);

	private int value;

	DiscColor(int value) {
		this.value = value;
	}

	public int getValue() {
	    return value;
    }
}
