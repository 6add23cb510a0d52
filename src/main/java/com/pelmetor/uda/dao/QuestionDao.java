/*
 * Declares storage for practice questions and the user's answers, and every method here can throw
 * StorageException. Answers are saved one Question at a time. Answer-card lists come in three
 * forms: answerable, wrong and correct. The practice flush set can be read as a list, read one
 * question by id, or reset from a list of questions.
 */
package com.pelmetor.uda.dao;

import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.practice.AnswerCardItem;
import com.pelmetor.uda.model.question.Question;

import java.util.List;

public interface QuestionDao {

	public static final String TAG = "QuestionDao";
	
	public static final int FILTER_ALL = 0;
	public static final int FILTER_WRONG = 1;
	public static final int FILTER_CORRECT = 2;
	
	public void saveUserAnswer(Question question) throws StorageException;
	
	public List<AnswerCardItem> getAnswerableList() throws StorageException;
	
	public List<Question> getPracticeFlushQuestionIndexList() throws StorageException;
	
	public Question getPracticeFlushQuestion(int questionId) throws StorageException;
	
	public void resetPracticeFlushQuestion(List<Question> questionList) throws StorageException;
	
	public void clearPracticeQuestion(int objid) throws StorageException;
	
	public List<AnswerCardItem> getAnswerCardWrongList() throws StorageException;
	
	public List<AnswerCardItem> getAnswerCardCorrectList() throws StorageException;
}
