// Stands in for the DataSnap REST client's callback channel manager: a daemon thread long-polls the server for the
// messages of one channel and client, runs the callback on each and hands its results back with the next poll.
// Wire (POST, over DSRESTConnection): DSAdmin/RegisterClientCallback [channel, client], DSAdmin/ConsumeClientChannel
// [channel, client, results] -> [[messages]], DSAdmin/CloseClientChannel [channel, client].
package com.lanronia.javaandroid;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class DSCallbackChannelManager {
	public interface DSCallbackChannelManagerEventListener {
		void onException(DSCallbackChannelManager mngr, Throwable e);
	}

	/** The server holds a poll about 1 s; a poll's read timeout must exceed that. */
	private static final int POLL_TIMEOUT = 5000;
	private static final int RETRY_PAUSE = 300;

	private final DSRESTConnection connection;
	private final String channel;
	private final String clientId = UUID.randomUUID().toString();
	private volatile DSCallbackChannelManagerEventListener listener;
	private volatile int maxRetries = 5;
	private volatile boolean running;
	private DBXCallback callback;

	public DSCallbackChannelManager(DSRESTConnection connection, String channelName) {
		this.connection = connection;
		this.channel = channelName;
	}

	public void setEventListener(DSCallbackChannelManagerEventListener listener) {
		this.listener = listener;
	}

	public void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	/** Registers this client on the channel and starts polling; one callback per manager. */
	public boolean registerCallback(String id, DBXCallback callback) throws DBXException {
		if (running)
			return false;
		this.callback = callback;
		send("RegisterClientCallback", new JSONArray().put(channel).put(clientId), connection.communicationTimeout);
		running = true;
		Thread t = new Thread(this::poll, "callback-" + channel);
		t.setDaemon(true);
		t.start();
		return true;
	}

	public void unregisterCallback(String id) {
		close();
	}

	public void closeClientChannel() {
		close();
	}

	/** Stops polling and tells the server that this client left; the server may be gone already. */
	private void close() {
		if (!running)
			return;
		running = false;
		try {
			send("CloseClientChannel", new JSONArray().put(channel).put(clientId), connection.communicationTimeout);
		} catch (DBXException e) {
			// nothing to tell
		}
	}

	private JSONArray send(String method, JSONArray args, int readTimeout) throws DBXException {
		return connection.call(DSHTTPRequestType.POST, "DSAdmin." + method, args, readTimeout);
	}

	private void poll() {
		JSONArray results = new JSONArray();
		int failures = 0;
		while (running) {
			try {
				JSONArray args = send("ConsumeClientChannel", new JSONArray().put(channel).put(clientId).put(results),
						POLL_TIMEOUT).getJSONArray(0);
				failures = 0;
				results = new JSONArray();
				for (int i = 0; i < args.length() && running; i++) {
					TJSONValue r = callback.execute(TJSONValue.wrap(args.get(i)), 0);
					results.put(r == null ? JSONObject.NULL : r.json());
				}
			} catch (Exception e) {
				if (!running)
					return;
				if (++failures >= maxRetries) {
					running = false;
					DSCallbackChannelManagerEventListener l = listener;
					if (l != null)
						l.onException(this, e);
					return;
				}
				try {
					Thread.sleep(RETRY_PAUSE);
				} catch (InterruptedException ie) {
					return;
				}
			}
		}
	}
}
