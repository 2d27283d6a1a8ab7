// Stands in for the DataSnap REST client's TJSONArray: a JSON array, built on org.json.
package com.lanronia.javaandroid;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TJSONArray extends TJSONValue {
	final JSONArray a;

	public TJSONArray() {
		this(new JSONArray());
	}

	TJSONArray(JSONArray a) {
		this.a = a;
	}

	Object json() {
		return a;
	}

	/** Reads JSON array text; anything else throws DBXException. */
	public static TJSONArray Parse(String text) throws DBXException {
		try {
			return new TJSONArray(new JSONArray(text));
		} catch (JSONException | RuntimeException e) {
			throw new DBXException(e);
		}
	}

	public void add(int value) {
		a.put(value);
	}

	public void add(TJSONValue value) {
		a.put(value == null ? JSONObject.NULL : value.json());
	}

	public int size() {
		return a.length();
	}

	public TJSONValue get(int index) {
		return wrap(a.opt(index));
	}

	public int getInt(int index) {
		return a.optInt(index);
	}

	public TJSONArray getJSONArray(int index) {
		JSONArray j = a.optJSONArray(index);
		return j == null ? null : new TJSONArray(j);
	}

	public TJSONObject getJSONObject(int index) {
		JSONObject j = a.optJSONObject(index);
		return j == null ? null : new TJSONObject(j);
	}

	public TJSONObject getAsJsonObject(int index) {
		return getJSONObject(index);
	}
}
