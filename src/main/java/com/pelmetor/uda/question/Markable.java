/*
 * Gets and sets the mark-result text stored with a submitted answer.
 */
package com.pelmetor.uda.question;

public interface Markable {

    //<String> 用户提交时的答案记录提示文本
    String getMarkResult();

    void setMarkResult(String markResult);

}
