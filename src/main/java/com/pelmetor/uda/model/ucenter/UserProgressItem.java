/*
 * Holds one practice section's statistics (capability, correct and wrong counts, and rank), each
 * read as an int from a JSON object; a missing or non-numeric key throws JSONException.
 */
package com.pelmetor.uda.model.ucenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProgressItem {
	static final String KEY_CAPABILITY = "capability";
	static final String KEY_CORRECT = "correct";
	static final String KEY_RANK = "rank";
	static final String KEY_WRONG = "wrong";

	/**
	 * typeName and type are not read from the JSON, so they stay null and 0 until the caller sets
	 * them, as UserProgress does right after construction.
	 */
	private String typeName;
	private int type;
	private int capability;
	private int correct;
	private int rank;
	private int wrong;

	public UserProgressItem(JSONObject obj) throws JSONException {
		setCapability(obj.getInt(KEY_CAPABILITY));
		setCorrect(obj.getInt(KEY_CORRECT));
		setRank(obj.getInt(KEY_RANK));
		setWrong(obj.getInt(KEY_WRONG));
	}

	public void setTypeName(final String title) {
		this.typeName = title;
	}
	
	public void setType(final int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public int getCapability() {
		return capability;
	}

	public void setCapability(int capability) {
		this.capability = capability;
	}

	public int getCorrect() {
		return correct;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getWrong() {
		return wrong;
	}

	public void setWrong(int wrong) {
		this.wrong = wrong;
	}

}
