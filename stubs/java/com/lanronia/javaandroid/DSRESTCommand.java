// Stands in for the DataSnap REST client's command: a server method name, its request type and its parameter slots.
package com.lanronia.javaandroid;

import org.json.JSONObject;

public class DSRESTCommand {
	DSHTTPRequestType type = DSHTTPRequestType.POST;
	String text;
	Parameter[] params = {};

	public void setRequestType(DSHTTPRequestType type) {
		this.type = type;
	}

	/** "Class.Method" of the server method. */
	public void setText(String text) {
		this.text = text;
	}

	public void prepare(DSRESTParameterMetaData[] meta) {
		params = new Parameter[meta.length];
		for (int i = 0; i < meta.length; i++)
			params[i] = new Parameter(meta[i].direction);
	}

	public Parameter getParameter(int index) {
		return params[index];
	}

	public static class Parameter {
		final int direction;
		final Value value = new Value();

		Parameter(int direction) {
			this.direction = direction;
		}

		public Value getValue() {
			return value;
		}
	}

	/** Holds the slot's value as an org.json value (String, Integer, JSONObject, JSONArray, Boolean or NULL). */
	public static class Value {
		Object v = JSONObject.NULL;

		public void SetAsString(String s) {
			v = s == null ? JSONObject.NULL : s;
		}

		public void SetAsInt32(int i) {
			v = i;
		}

		public void SetAsJSONValue(TJSONValue j) {
			v = j == null ? JSONObject.NULL : j.json();
		}

		public String GetAsString() {
			return v == JSONObject.NULL ? null : v.toString();
		}

		public int GetAsInt32() {
			return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
		}

		public TJSONValue GetAsJSONValue() {
			return TJSONValue.wrap(v);
		}
	}
}
