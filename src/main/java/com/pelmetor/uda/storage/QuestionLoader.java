/*
 * Contract for loading one question by type and id, reporting progress through a LoadCallback,
 * with cancellation and an injectable QuestionCache.
 */
package com.pelmetor.uda.storage;

public interface QuestionLoader {
    void loadQuestion(int type, int questionId, LoadCallback callback);
    void cancel();
    void setCache(QuestionCache cache);
}
