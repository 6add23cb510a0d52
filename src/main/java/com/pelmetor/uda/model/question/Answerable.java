/*
 * Declares what an answerable question offers: its answer, the per-item right/wrong array, an
 * answer summary, time spent in milliseconds and a status code. The JSON keys name where these
 * values are stored, and the status codes are ordered so that AnswerCardItem can treat any code
 * from STATUS_FINISH upward as finished.
 */
package com.pelmetor.uda.model.question;

import org.json.JSONArray;

/**
 * (复数)作答接口
 */
public interface Answerable<T> {

    public static final String KEY_USER_ANSWERS = "user_answers";
    public static final String KEY_USER_ANSWER_DURATION = "user_answer_duration";
    public static final String KEY_STATUS = "status";

    /**
     * Keep FINISH below CORRECT and WRONG, because comparisons use >= on these values.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_VIEWED = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_CORRECT = 3;
    public static final int STATUS_WRONG = 4;

    /**
     * 获取答案
     * @return 多个子题答案组成的集合
     */
    public T getAnswer();

    /**
     * 填写对错JSON字符串
     */
    public void setUserAnswers(String allJSONAnswers);

    /**
     * 获取对错判断
     * @return JSONArray 表示，[false, false, true, false, ...]
     */
    public JSONArray getUserAnswers();

    /**
     * 判断是否正确
     */
    public boolean isUserAnswerCorrect();

    /**
     * 获取答案摘要
     * @return 多个子题答案组成的摘要集合
     */
    public CharSequence getUserAnswerAbstract();

    /**
     * 获取用户作答用时
     * @return 毫秒数
     */
    public int getUserAnswerDuration();

    /**
     * 设置用户作答用时
     * @param duration 毫秒数
     */
    public void setUserAnswerDuration(int duration);

    /**
     * 获取做题状态(如做完/做对等)
     */
    public int getStatus();

    /**
     * 设置题目状态
     */
    public void setStatus(int status);
}
