/*
 * Wraps the JSON props of one question option and exposes its id, sequence number and text.
 */
package com.pelmetor.uda.model.question;

import android.text.TextUtils;

import com.pelmetor.uda.model.JSONPropModel;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionOption extends JSONPropModel {


    public static final String KEY_TEXT_ALT = "text";
    public static final String KEY_TEXT = "option_text";
	public static final String KEY_SEQ = "seq";
	public static final String KEY_ID = "id";
    
    public QuestionOption(){
    }
	public QuestionOption(JSONObject obj) throws JSONException{
		setProps(obj);
	}
	
	/**
	 * 题目选项ID
	 */
	public int getId(){
		return getInt(KEY_ID);
	}

    /**
     * 题目选项ID
     */
    public void setId(int id){
        set(KEY_ID, id);
    }
	/**
	 * 题目选项文本
	 */
	public String getText(){
        // Reads option_text first and falls back to text when that is empty; setText writes both
        // keys, so either form reads back the same value.
        String text = getString(KEY_TEXT);
        if (TextUtils.isEmpty(text)){
            text = getString(KEY_TEXT_ALT);
        }
        return text;
	}

    /**
     * 题目选项文本
     */
    public void setText(String text){
        set(KEY_TEXT,text);
        set(KEY_TEXT_ALT,text);
    }
	
	/**
	 * 选项序号
	 */
	public int getSeq(){
		return getInt(KEY_SEQ);
	}


    /**
     * 选项序号
     */
    public void setSeq(int seq){
        set(KEY_SEQ, seq);
    }
}
