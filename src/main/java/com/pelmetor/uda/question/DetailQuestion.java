/*
 * One question entry inside an exercise record: id, status, and the user's answers kept as a raw
 * string.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.model.JsonModel;

public class DetailQuestion extends JsonModel {

    public int getId() {
        return getInt("id");
    }

    public int getStatus() {
        return getInt("status");
    }

    //题目对应的答案
    public String getUserAnswers() {
        return getString("user_answers");
    }

}
