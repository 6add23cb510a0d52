package com.pelmetor.uda.model;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONObject. Typed getters use org.json opt methods, so missing keys yield defaults
 * instead of exceptions.
 */
public class JSONPropModel {

	private final static String TAG = "JSONPropModel";

	private JSONObject props;

	public void setProps(JSONObject props) {
		this.props = props;
	}

	/**
	 * Call setProps first. getProps, getInt and set throw RuntimeException when props is unset,
	 * while the other accessors fail with NullPointerException.
	 */
	protected JSONObject getProps() {
		if (this.props == null) {
			throw new RuntimeException("props not set");
		}
		return this.props;
	}

	/**
	 * get int value of given key in props
	 * 
	 * @param key
	 * @return int value of given key, return 0 if key not exists
	 */
	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValule) {
		if (this.props == null) {
			throw new RuntimeException("props not set");
		}
		// optInt also coerces numbers and numeric strings, truncating 3.9 to 3.
		return this.props.optInt(key, defaultValule);
	}

	/**
	 * get String value of given key in props, may return null if given key not
	 * exists
	 * 
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		return this.props.optString(key, null);
	}

	/**
	 * get boolean value of given key in props, may return false if given key not
	 * exists
	 * 
	 * @param key
	 * @return
	 */
	public boolean getBoolean(String key) {
		// Also accepts the strings "true" and "false" in any case.
		return this.props.optBoolean(key);
	}

	/**
	 * get JSONArray value of given key in props, may return null if given key
	 * not exists
	 * 
	 * @param key
	 * @return
	 */
	public JSONArray getArray(String key) {
		return this.props.optJSONArray(key);
	}

	/**
	 * get JSONObject value of given key in props, may return null if given key
	 * not exists
	 * 
	 * @param key
	 * @return
	 */
	public JSONObject getObject(String key) {
		return this.props.optJSONObject(key);
	}

	/**
	 * check if certain key exists
	 * 
	 * @param key
	 * @return true if key exits, otherwise false
	 */
	public boolean has(String key) {
		return this.props.has(key);
	}

	public void set(String key, Object value) {
		if (this.props == null) {
			throw new RuntimeException("props not set");
		}
		try {
			// putOpt ignores a null key or value, so passing null never removes an existing key. A
			// JSONException is swallowed and the value is not stored.
			this.props.putOpt(key, value);
		} catch (JSONException e) {
		}
	}

	/**
	 * get value of given key as string list
	 * 
	 * @param key
	 * @return null if key not exists or array is empty; on parse error the
	 *         values read so far
	 */
	protected List<String> jsonArrayToStringList(String key) {
		JSONArray values = this.getArray(key);
		if (values != null && values.length() > 0) {
			List<String> valueList = new LinkedList<String>();
			try {
				for (int i = 0; i < values.length(); i++) {
					valueList.add(values.getString(i));
				}
			} catch (JSONException e) {
			}
			return valueList;
		} else {
			return null;
		}
	}

	/**
	 * get value of given key as model object list
	 * 
	 * @param key
	 *            JSONArray key
	 * @param type
	 *            model object type
	 * @return value list, null if no data
	 */
	protected <T extends JSONPropModel> List<T> jsonArrayToModelList(
			String key, Class<T> type) {
		JSONArray objs = this.getArray(key);
		if (objs != null && objs.length() > 0) {

			List<T> objList = new LinkedList<T>();

			try {
				for (int i = 0; i < objs.length(); i++) {
					JSONObject props = objs.optJSONObject(i);
					// Elements that are not objects are skipped, so the list can be shorter than
					// the array, or even empty.
					if (props != null) {
						// Needs an accessible no-argument constructor. Any failure aborts the
						// whole list as a RuntimeException.
						T model = type.newInstance();
						model.setProps(props);
						objList.add(model);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException("object create failed", e);
			}

			return objList;
		} else {
			return null;
		}
	}
}
