/*
 * Storage contract for questions and answer records, in which each method may throw
 * StorageException when the database work fails. QuestionDaoImpl backs each method with one
 * SqlCommand.
 */
package com.pelmetor.uda.storage;

import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.step.AlStep;
import com.pelmetor.uda.question.Question;

import java.util.List;

public interface QuestionDao {
    int count() throws StorageException;
    Question getQuestion(int id) throws StorageException;
    List getQuestions(int startIndex, int length) throws StorageException;

    /**
     * In QuestionDaoImpl the update methods do nothing when callback is null, so a caller must
     * pass one to get a write.
     */
    void updateQuestionField(int id, String path, ResultCallback callback) throws StorageException;

    void saveAnswer(AlStep record) throws StorageException;


    void updateQuestionItem(String path, ResultCallback callback) throws StorageException;

    void saveQuestions(List items) throws StorageException;

    Question getPractice(int questionType) throws StorageException;

    List getAllQuestions() throws StorageException;

    /**
     * QuestionDaoImpl ignores null or empty lists here.
     */
    void appendQuestions(List items) throws StorageException;

    AlStep getRecord(int id) throws StorageException;
    List getCachedQuestions() throws StorageException;
    List getHistory() throws StorageException;
}
