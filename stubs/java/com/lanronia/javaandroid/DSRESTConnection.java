// Stands in for the DataSnap REST client's connection: runs a command as one HTTP request carrying JSON.
// Wire: GET or POST PROTOCOL://HOST:PORT/datasnap/rest/<Class>/<Method>, the input values as a JSON array in the POST
// body; the reply is {"result":[return value]} or, with an error status, {"error":"message"}.
package com.lanronia.javaandroid;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DSRESTConnection {
	private String host = "localhost";
	private int port = 80;
	private String protocol = "http";
	private int connectionTimeout;
	int communicationTimeout;

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setConnectionTimeout(int ms) {
		connectionTimeout = ms;
	}

	/** Read timeout of a command; 0 waits without limit. */
	public void setCommunicationTimeout(int ms) {
		communicationTimeout = ms;
	}

	public DSRESTCommand CreateCommand() {
		return new DSRESTCommand();
	}

	/** Sends the input slots and fills the return slots, in order, from the reply. */
	public void execute(DSRESTCommand command) throws DBXException {
		JSONArray in = new JSONArray();
		for (DSRESTCommand.Parameter p : command.params)
			if (p.direction == 1)
				in.put(p.value.v);
		JSONArray out = call(command.type, command.text, in, communicationTimeout);
		int k = 0;
		for (DSRESTCommand.Parameter p : command.params)
			if (p.direction == 4)
				p.value.v = out.opt(k++);
	}

	JSONArray call(DSHTTPRequestType type, String text, JSONArray in, int readTimeout) throws DBXException {
		HttpURLConnection c = null;
		try {
			URL url = new URL(protocol + "://" + host + ":" + port + "/datasnap/rest/" + text.replace('.', '/'));
			c = (HttpURLConnection) url.openConnection();
			c.setConnectTimeout(connectionTimeout);
			c.setReadTimeout(readTimeout);
			c.setRequestMethod(type.name());
			if (type == DSHTTPRequestType.POST) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json");
				try (OutputStream os = c.getOutputStream()) {
					os.write(in.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = c.getResponseCode();
			InputStream is = code < 400 ? c.getInputStream() : c.getErrorStream();
			JSONObject reply = new JSONObject(is == null ? "" : new String(is.readAllBytes(), StandardCharsets.UTF_8));
			if (code != 200 || !reply.has("result"))
				throw new DBXException(reply.optString("error", "HTTP " + code));
			return reply.getJSONArray("result");
		} catch (IOException | JSONException e) {
			throw new DBXException(e);
		} finally {
			if (c != null)
				c.disconnect();
		}
	}
}
