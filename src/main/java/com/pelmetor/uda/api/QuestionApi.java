package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.practice.PracticeResult;
import com.pelmetor.uda.model.question.Question;

import java.io.File;
import java.util.List;

/***
 * The api to question
 *
 * <p></p>
 *
 */

public interface QuestionApi {
	/**
	 * Configuration property names whose values are the question endpoint URLs. Renaming a string
	 * needs the same rename in the configuration.
	 */
	public static final String KEY_URL_SEARCH = "url.api.question.search";
	public static final String KEY_URL_GET_QUESTION = "url.api.question.get";
	public static final String KEY_URL_WRONG_LIST = "url.api.question.wrong.list";
	/**
	 * Wrong detail and plain get both take a question id and a user id, but they are separate
	 * endpoints. Each method must keep to its own key.
	 */
	public static final String KEY_URL_WRONG_DETAIL = "url.api.question.wrong.detail";
	/**
	 * Practice and challenge have separate fetch and submit endpoints (456 with 458, 457 with
	 * 461). Fetching or submitting a challenge through a practice key reaches a different
	 * endpoint. Challenge fetches also take a question count, which practice fetches do not.
	 */
	public static final String KEY_URL_FETCH_PRACTICE = "url.api.question.practice.fetch";
    public static final String KEY_URL_FETCH_CHALLENGE = "url.api.question.practice.challenge.fetch";
	public static final String KEY_URL_SUBMIT_ANSWERS = "url.api.question.practice.submitAnswers";
	public static final String KEY_URL_CORRECT_LIST = "url.api.question.correct.list";
	/**
	 * Scan search sends an image File, unlike KEY_URL_SEARCH, which takes keyword text. The two
	 * cannot share a request form.
	 */
	public static final String KEY_URL_SCAN_SEARCH = "url.api.question.scanAndSearch";
    public static final String KEY_URL_SUBMIT_CHALLENGE_ANSWERS = "url.api.question.practice.challenge.submitAnswers";

	public static final String TAG = "QuestionApi";

	/**
	 * get question with keywards
	 *
	 * @param keywords
	 * @return
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 */
	public List<Question> search(String keywords) throws NetworkException, ResponseException, InterruptedException;

	/**
	 * get question detail with question id
	 *
	 * @param questionId
	 * @param userId
	 * @return question
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 */
	public Question get(int questionId, int userId) throws NetworkException, ResponseException, InterruptedException;

	/**
	 * get wrong question list
	 *
	 * @param page
	 * @param pageSize
	 * @param subjectId
	 * @return
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 */
	public List<Question> getWrongList(int page, int pageSize, int subjectId) throws NetworkException, ResponseException, InterruptedException;


	/**
	 * get wrong question detail with question id
	 *
	 * @param questionId
	 * @param userId
	 * @return
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 */
	public Question getWrongDetail(int questionId, int userId) throws NetworkException, ResponseException, InterruptedException;

	/**
	 * get correct question list
	 *
	 * @param page
	 * @param pageSize
	 * @param subjectId
	 * @return
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 */
	public List<Question> getCorrectList(int page, int pageSize, int subjectId) throws NetworkException, ResponseException, InterruptedException;

	/**
	 * get question list by practiceId
	 *
	 * @param practiceId
	 * @return
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 */
	public List<Question> fetchPracticeQuestion(int practiceId) throws NetworkException, ResponseException, InterruptedException;

    /**
     * get challenge question list by challengeId
     *
     * @param challengeId
     * @param count
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public List<Question> fetchChllengeQuestion(int challengeId, int count) throws NetworkException, ResponseException, InterruptedException;

	/**
	 * submit the result of the practice
	 *
	 * @param practiceId
	 * @param answerCount
	 * @return
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 * @throws StorageException
	 */
	public PracticeResult postPracticeResult(int practiceId, int answerCount) throws NetworkException, ResponseException, InterruptedException,
			StorageException;

	/**
	 * collection a question
	 *
	 * @param questionId
	 * @param questionOffset
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 */
	public void addCollection(int questionId, int questionOffset) throws NetworkException, ResponseException, InterruptedException;

	/**
	 * delete apart of question from the collection
	 *
	 * @param questionId
	 * @param questionOffset
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 */
	public void deleteCollection(int questionId, int questionOffset) throws NetworkException, ResponseException, InterruptedException;

	/**
	 * get questions by scaning image
	 *
	 * @param image
	 * @return the result of search question
	 * @throws NetworkException
	 * @throws ResponseException
	 * @throws InterruptedException
	 */
	public List<Question> scanAndSearch(File image) throws NetworkException, ResponseException, InterruptedException;

}
