/*
 * Turns server callback messages into Android Handler messages. Each JSON object is read by its
 * "cmd" field, matched case-insensitively, and the fields that command carries are copied as
 * strings into a Bundle. The Handler then delivers the message on its own thread. Arrays such as
 * the board travel as JSON text, so the receiver must parse them again.
 */
package com.syreno.connectfour;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanronia.javaandroid.DBXCallback;
import com.lanronia.javaandroid.TJSONObject;
import com.lanronia.javaandroid.TJSONTrue;
import com.lanronia.javaandroid.TJSONValue;

public class C4Callback extends DBXCallback {
	private Handler handler;

	public C4Callback(Handler pHandler) {
		handler = pHandler;
	}
	
	@Override
	public TJSONValue execute(TJSONValue arg, int flags) {
		// The argument is cast without a check, so any value other than a JSON object throws here.
		TJSONObject pObj = (TJSONObject) arg;
		Log.d("CONNECTFOUR", "Callback recieved: " + pObj.toString());
		// obtainMessage ties the message to this handler, so sendMessage below queues it there.
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();

		if (pObj.getString("cmd").equalsIgnoreCase("startgame")) {
			bundle.putString("cmd", pObj.getString("cmd"));
			bundle.putString("matchid", pObj.getString("matchid"));
			// For startgame, the player and board details sit in the nested match object, not at
			// the top level as they do for move.
			bundle.putString("player1", pObj.getJSONObject("match").getString("player1"));
			bundle.putString("player2", pObj.getJSONObject("match").getString("player2"));
			bundle.putString("player1gender", pObj.getJSONObject("match").getString("player1gender"));
			bundle.putString("player2gender", pObj.getJSONObject("match").getString("player2gender"));
			bundle.putString("player1age", pObj.getJSONObject("match").getString("player1age"));
			bundle.putString("player2age", pObj.getJSONObject("match").getString("player2age"));
			bundle.putString("player1score", pObj.getJSONObject("match").getString("player1score"));
			bundle.putString("player2score", pObj.getJSONObject("match").getString("player2score"));
			bundle.putString("player1country", pObj.getJSONObject("match").getString("player1country"));
			bundle.putString("player2country", pObj.getJSONObject("match").getString("player2country"));
			bundle.putString("player1deviceid", pObj.getJSONObject("match").getString("player1deviceid"));
			bundle.putString("player2deviceid", pObj.getJSONObject("match").getString("player2deviceid"));
			bundle.putString("player1position", pObj.getJSONObject("match").getString("player1position"));
			bundle.putString("player2position", pObj.getJSONObject("match").getString("player2position"));			
			bundle.putString("board", pObj.getJSONObject("match").getJSONArray("board").toString());
			bundle.putString("state", pObj.getJSONObject("match").getString("state"));
			bundle.putString("wp", pObj.getJSONObject("match").getJSONArray("wp").toString());
			
		} else if (pObj.getString("cmd").equalsIgnoreCase("move")) {

			bundle.putString("cmd", pObj.getString("cmd"));			
			bundle.putString("board", pObj.getJSONArray("board").toString());
			bundle.putString("state", pObj.getString("state"));
			bundle.putString("wp", pObj.getJSONArray("wp").toString());
			bundle.putString("rp", pObj.getJSONArray("rp").toString());

		} else if (pObj.getString("cmd").equalsIgnoreCase("timeoutgame")) {

			bundle.putString("cmd", pObj.getString("cmd"));			
			bundle.putString("state", pObj.getString("state"));
		} else if (pObj.getString("cmd").equalsIgnoreCase("fail")) {

			bundle.putString("cmd", pObj.getString("cmd"));
		} else {
			// Unknown commands still send a message, carrying an empty cmd.
			bundle.putString("cmd", "");
		}

		msg.setData(bundle);
		handler.sendMessage(msg);
		// The callback is acknowledged with true whatever the command was.
		return new TJSONTrue();
	}

}
