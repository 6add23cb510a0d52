/*
 * Lets a collection work out, from answer-card items, which indices stay visible under a
 * right/wrong filter mode.
 */
package com.pelmetor.uda.model.practice;

import java.util.List;

/**
 * 按对错结果可过滤集合
 */
public interface Filterable {

    public int getFilterMode();

    public List<Integer> getFilteredIndices(int filterMode);
    
    public void generateFilteredIndicesWithAnswers(List<AnswerCardItem> answerList);

}
