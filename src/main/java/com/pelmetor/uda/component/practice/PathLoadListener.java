package com.pelmetor.uda.component.practice;

import com.pelmetor.uda.question.Question;

public interface PathLoadListener {
    void onLoaded(Question question, String path, int total);
}
