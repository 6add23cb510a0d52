package com.pelmetor.uda.model.practice;

import org.json.JSONObject;

/** Result of a mock exam, special topic, lesson piece or monthly test. */
public class MockExamResult extends PracticeResult {
    public MockExamResult(JSONObject json) {
        super(json);
    }

    public int getScore() {
        return getJson().optInt("score");
    }
}
