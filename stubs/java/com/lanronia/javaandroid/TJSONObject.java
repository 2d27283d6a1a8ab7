// Stands in for the DataSnap REST client's TJSONObject: a JSON object, built on org.json.
package com.lanronia.javaandroid;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TJSONObject extends TJSONValue {
	final JSONObject o;

	public TJSONObject() {
		this(new JSONObject());
	}

	public TJSONObject(TJSONPair pair) {
		this();
		addPairs(pair.name, pair.value);
	}

	TJSONObject(JSONObject o) {
		this.o = o;
	}

	Object json() {
		return o;
	}

	/** A null value is kept as JSON null. */
	public void addPairs(String name, String value) {
		try {
			o.put(name, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The value as text; null when missing or JSON null. */
	public String getString(String name) {
		return o.isNull(name) ? null : o.optString(name);
	}

	public int getInt(String name) {
		return o.optInt(name);
	}

	public TJSONObject getJSONObject(String name) {
		JSONObject j = o.optJSONObject(name);
		return j == null ? null : new TJSONObject(j);
	}

	public TJSONArray getJSONArray(String name) {
		JSONArray j = o.optJSONArray(name);
		return j == null ? null : new TJSONArray(j);
	}
}
