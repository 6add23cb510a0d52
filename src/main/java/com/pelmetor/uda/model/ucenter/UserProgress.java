/*
 * Builds a learner's progress summary from one JSON object: the overall capability score, one
 * UserProgressItem per practice section, and a capability curve of (month label, score) pairs.
 * Sections are read in KEY_ITEMS order. Each section gets the display name at the same index of
 * NAME_ITEMS and the type looked up from that name. A missing key throws JSONException and a
 * malformed curve timestamp throws ParseException, so no partial object is returned.
 */
package com.pelmetor.uda.model.ucenter;

import android.util.Pair;

import com.pelmetor.uda.model.practice.PracticeType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProgress {
	static final String KEY_ITEM_READING = "reading";
	static final String KEY_ITEM_LISTENING = "listening";
	static final String KEY_ITEM_CLOZE = "cloze";
	static final String KEY_ITEM_CHOICE = "choice";
	static final String KEY_CURVE = "capability_curve";

	/**
	 * This order sets the order of getItems(), and NAME_ITEMS must stay index-aligned with it.
	 */
	static final String[] KEY_ITEMS = { KEY_ITEM_LISTENING, KEY_ITEM_CHOICE,
			KEY_ITEM_CLOZE, KEY_ITEM_READING, };
	
	static final String[] NAME_ITEMS = { "听力理解", "单项选择", "完形填空", "阅读理解", };
	
	static final String KEY_TOTAL_CAPBILITY = "total";

	private int capability;
	private List<Pair<String, Integer>> curve;
	private List<UserProgressItem> items;

	public UserProgress(JSONObject obj) throws JSONException, ParseException {
		setCapability(obj.getInt(KEY_TOTAL_CAPBILITY));

		items = new ArrayList<UserProgressItem>();
		items.clear();
		for (int i = 0; i < KEY_ITEMS.length; i++) {
			JSONObject itemObj = obj.getJSONObject(KEY_ITEMS[i]);
			UserProgressItem item = new UserProgressItem(itemObj);
			item.setTypeName(NAME_ITEMS[i]);
			item.setType(PracticeType.NAME_TYPE_DICT.get(NAME_ITEMS[i]));
			items.add(item);
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy.MM");
		JSONArray curveArray = obj.getJSONArray(KEY_CURVE);
		
		curve = new ArrayList<Pair<String, Integer>>();
		for (int i = 0; i < curveArray.length(); i++) {
			JSONObject point = curveArray.getJSONObject(i);

			// Each curve point stores its timestamp as the key and its score as the value; only
			// the first name returned is read.
			String timeKey = point.names().getString(0);
			Date date = format.parse(timeKey);
			// Drops the day and time, so a key in yyyy-MM-dd HH:mm:ss form becomes its yyyy.MM
			// label; two points in the same month give two pairs with equal labels.
			String monthText = monthFormat.format(date);

			int score = point.getInt(timeKey);

			Pair<String, Integer> pair = new Pair<String, Integer>(monthText,
					score);
			curve.add(pair);
		}
	}

	public List<Pair<String, Integer>> getProgressCurve() {
		return curve;
	}

	public int getCapability() {
		return capability;
	}

	public void setCapability(int capability) {
		this.capability = capability;
	}

	public List<UserProgressItem> getItems() {
		return items;
	}

}
