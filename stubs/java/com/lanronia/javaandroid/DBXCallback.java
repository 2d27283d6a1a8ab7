// Stands in for the DataSnap REST client's DBXCallback: code run for each message of a callback channel.
package com.lanronia.javaandroid;

public abstract class DBXCallback {
	public abstract TJSONValue execute(TJSONValue arg, int flags);
}
