/*
 * Contract for a question cache keyed by question type and id, covering clearing, storing, looking
 * up and trimming to bound its size; ClearQuestionCache, SaveCachedQuestion, CachedQuestionQuery
 * and TrimQuestionCache carry out these steps on QUESTION_CACHE.
 */
package com.pelmetor.uda.storage;

import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.question.Question;

public interface QuestionCache {
    void clear() throws StorageException;

    void put(Question q) throws StorageException;

    Question getCached(int questionType, int storeId) throws StorageException;

    void trim() throws StorageException;
}
