/*
 * Models one fragment of a question stem parsed from JSON. The create factory picks a subclass
 * from the type and subtype fields and stores the object as its props, and each subclass renders
 * itself through getDisplayText.
 */
package com.pelmetor.uda.ui.view.question.stem;

import com.pelmetor.uda.model.JSONPropModel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StemElement  extends JSONPropModel {
	protected final static String TAG = "StemElement";
	
	
	public static final String KEY_TYPE = "type";
	public static final String KEY_SUBTYPE = "subtype";
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_PLACEHOLDER = "placeholder";
	public static final String TYPE_NEWLINE = "newline";
	public static final String TYPE_IMAGE = "image";
	public static final String SUBTYPE_OPTION = "option";
	public static final String SUBTYPE_BLANK = "blank";
	
	/**
	 * Unknown types fall back to StemElementDefault and unknown placeholder subtypes to a blank. A
	 * missing type, or a missing placeholder subtype, makes getString throw, which yields a
	 * StemElementDefault with no props set.
	 */
	public static StemElement create(JSONObject object) {
		StemElement e = null;
		try {
			String type = object.getString(KEY_TYPE);
			if (TYPE_TEXT.equals(type)) {
				e = new StemElementText();
			} else if (TYPE_PLACEHOLDER.equals(type)) {
				String subtype = object.getString(KEY_SUBTYPE);
				if (SUBTYPE_OPTION.equals(subtype)) {
					e = new StemElementPlaceHolderOption();
				} else if (SUBTYPE_BLANK.equals(subtype)) {
					e = new StemElementPlaceHolderBlank();
				} else {
					e = new StemElementPlaceHolderBlank();
				}
			} else if (TYPE_NEWLINE.equals(type)) {
				e = new StemElementNewline();
			} else if (TYPE_IMAGE.equals(type)) {
				e = new StemElementImage();
			} else {
				e = new StemElementDefault();
			}
			e.setProps(object);
		} catch (JSONException e1) {
			e = new StemElementDefault();
		}
		
		return e;
	}
	
	public StemElement() {
		super();
	}
	
	public StemElement(JSONObject props) {
		super();
		setProps(props);
	}
	
	/**
	 * Text or styled span that this fragment shows.
	 */
	abstract public CharSequence getDisplayText();
}
