/*
 * One answer option from JSON: its display text, order number and is_answer flag, which can also
 * be written back.
 */
package com.pelmetor.uda.question;

import android.text.TextUtils;

import com.pelmetor.uda.model.JsonModel;

public class Option extends JsonModel {

    public String getText() {
        String optionText = getString("option_text");
        // option_text wins; when it is empty, the text key is used instead.
        return TextUtils.isEmpty(optionText) ? getString("text") : optionText;
    }

    public void setAnswer(boolean pTrueOrFalse) {
        this.put("is_answer", pTrueOrFalse);
    }

    public int getSeq() {
        return this.getInt("seq");
    }

    public boolean isAnswer() {
        return this.getBoolean("is_answer");
    }

}
