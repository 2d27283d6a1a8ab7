// Stands in for the DataSnap REST client's DBXException: any failure of a server call.
package com.lanronia.javaandroid;

public class DBXException extends Exception {
	public DBXException(String message) {
		super(message);
	}

	public DBXException(Throwable cause) {
		super(cause);
	}
}
