package com.pelmetor.uda.ui.fragment.practice;

/**
 * 用户答题状态变化
 */
public interface OnUserAnsweredListener {

    /**
     * @param userAnsweredWell 用户答案是否正确
     */
    void onUserAnswered(String usersAnswer, boolean userAnsweredWell, boolean answeredBefore);
}
