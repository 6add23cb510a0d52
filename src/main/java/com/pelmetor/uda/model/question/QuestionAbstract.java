/*
 * Turns a JSON abstract into display text: "text" holds the plain string and "index" a list of
 * [start, end] pairs to highlight. getDisplayText wraps the text in a SpannableString and colours
 * each valid pair with the current key-word colour, so setKeyWordsColor must run before it to take
 * effect.
 */
package com.pelmetor.uda.model.question;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.pelmetor.uda.model.JSONPropModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 题目摘要表达类，现在只考虑纯文本类型
 */
public class QuestionAbstract extends JSONPropModel {

    public static final String KEY_TEXT = "text"; // abstract的文本形式
    public static final String KEY_INDEX = "index"; // 摘要高亮文字的[start,
                                                    // end]集合

    protected static final int START = 0;
    protected static final int END = 1;

    /**
     * Opaque red in Android ARGB form until setKeyWordsColor changes it.
     */
    private int mKeyWordsColor = 0xFFFF0000;

    public QuestionAbstract(JSONObject props) {
        super();
        setProps(props);
    }

    public void setKeyWordsColor(int color) {
        mKeyWordsColor = color;
    }

    /**
     * 获取纯文本表现形式
     */
    public String getText() {
        return getString(KEY_TEXT);
    }

    /**
     * 获取显示用富文本
     */
    public CharSequence getDisplayText() {
        String text = getText();
        SpannableString spannableText = null;
        // Null or empty text returns null, not an empty string.
        if (!TextUtils.isEmpty(text)) {
            spannableText = new SpannableString(text);
            addKeyWordsStyle(spannableText);
        }

        return spannableText;
    }

    protected void addKeyWordsStyle(Spannable text) {
        JSONArray indexArray = getArray(KEY_INDEX);
        if (null == indexArray || indexArray.length() <= 0) {
            return;
        }

        int textLen = text.length();
        for (int i = 0, len = indexArray.length(); i < len; i++) {
            JSONArray startEndArray = indexArray.optJSONArray(i);
            // Entries that are not two-element arrays are skipped, and non-numeric values read as
            // 0.
            if (null == startEndArray || startEndArray.length() != 2) {
                continue;
            }
            int start = startEndArray.optInt(START);
            int end = startEndArray.optInt(END);
            // end may equal the text length; with length 10, [2, 10] colours
            // characters 2-9, while [2, 11] is skipped.
            if (start < 0 || end > textLen || start > end) {
                continue;
            }
            // INCLUSIVE_EXCLUSIVE lets text inserted at start join the span, but not text inserted
            // at end.
            text.setSpan(new ForegroundColorSpan(mKeyWordsColor), start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
