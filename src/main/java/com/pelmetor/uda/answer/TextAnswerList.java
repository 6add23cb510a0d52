/*
 * JSON model whose "answer_text" array is read as a list of strings.
 */
package com.pelmetor.uda.answer;

import com.pelmetor.uda.model.JsonModel;

import java.util.List;

public class TextAnswerList extends JsonModel {
    public List getAnswerTexts() {
        return jsonArrayToStringList("answer_text");
    }
}
