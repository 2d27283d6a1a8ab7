// Stands in for the DataSnap REST client's parameter metadata; only the direction (1 input, 4 return) is used.
package com.lanronia.javaandroid;

public class DSRESTParameterMetaData {
	final int direction;

	public DSRESTParameterMetaData(String name, int direction, int type, String typeName) {
		this.direction = direction;
	}
}
