// Stands in for the DataSnap REST client's TJSONValue: the base of the JSON values, built on org.json.
package com.lanronia.javaandroid;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TJSONValue {
	/** The org.json value this stands for. */
	abstract Object json();

	static TJSONValue wrap(final Object o) {
		if (o instanceof JSONObject)
			return new TJSONObject((JSONObject) o);
		if (o instanceof JSONArray)
			return new TJSONArray((JSONArray) o);
		if (Boolean.TRUE.equals(o))
			return new TJSONTrue();
		return o == null ? null : new TJSONValue() {
			Object json() {
				return o;
			}
		};
	}

	@Override
	public String toString() {
		Object j = json();
		return j instanceof String ? JSONObject.quote((String) j) : String.valueOf(j);
	}
}
