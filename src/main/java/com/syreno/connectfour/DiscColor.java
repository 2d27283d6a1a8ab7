package com.syreno.connectfour;

/**
 * Explicit values keep each colour's number independent of declaration order.
 */
public enum DiscColor {
	EMPTY(0), RED(1), YELLOW(2);

	private int v;

	DiscColor(int v) {
		this.v = v;
	}

	public int getValue() {
	    return v;
    }
}
