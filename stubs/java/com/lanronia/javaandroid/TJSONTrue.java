// Stands in for the DataSnap REST client's TJSONTrue: the JSON value true.
package com.lanronia.javaandroid;

public class TJSONTrue extends TJSONValue {
	Object json() {
		return Boolean.TRUE;
	}
}
