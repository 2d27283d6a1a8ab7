// Stands in for the DataSnap REST client's TJSONPair: one name and text value of a JSON object.
package com.lanronia.javaandroid;

public class TJSONPair {
	final String name;
	final String value;

	public TJSONPair(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
