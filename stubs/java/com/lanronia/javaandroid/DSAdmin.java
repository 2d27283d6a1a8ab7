// Stands in for the DataSnap REST client's DSAdmin: the base of the generated proxies, holding the connection.
package com.lanronia.javaandroid;

public class DSAdmin {
	private final DSRESTConnection connection;

	public DSAdmin(DSRESTConnection connection) {
		this.connection = connection;
	}

	public DSRESTConnection getConnection() {
		return connection;
	}
}
