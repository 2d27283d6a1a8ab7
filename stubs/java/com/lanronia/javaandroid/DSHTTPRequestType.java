// Stands in for the DataSnap REST client's request type: the HTTP method of a command.
package com.lanronia.javaandroid;

public enum DSHTTPRequestType {
	GET, POST
}
