package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.step.AlStep;
import com.pelmetor.uda.model.practice.PracticeResult;
import com.pelmetor.uda.data.search.SearchResult;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.question.Video;

import java.io.File;
import java.util.List;

/**
 * The question calls: practice sets and their answers, the wrong, correct and history lists,
 * adaptive steps, photo search and videos.
 */
public interface ExamApi {
    AlStep submitAdaptiveStep( int subject, int times, AlStep step ) throws ApiException2, NetworkException;

    /**
     * mode picks the set's URL (0 practice, 5 special topic, 6 try-it, 7 and 9 mock exam) and the
     * result's type; id is the set's kind or id in that URL.
     */
    PracticeResult submitPracticeAnswers( int subject, int mode, int id, List questionList ) throws ApiException2, NetworkException;

    Question getQuestion( int kind, int id ) throws ApiException2, NetworkException;

    SearchResult scanAndSearch( int subject, File file ) throws ApiException2, NetworkException;

    List fetchSpecialTopicQuestions( int id ) throws ApiException2, NetworkException;

    List getWrongList( int subject, int kind, int start, int limit ) throws ApiException2, NetworkException;

    Video getKnowledgeVideo( int knowledgeId ) throws ApiException2, NetworkException;

    List fetchPracticeQuestions( int subject, int kind ) throws ApiException2, NetworkException;

    List getCorrectList( int subject, int kind, int start, int limit ) throws ApiException2, NetworkException;

    AlStep fetchAdaptiveStep( int subject ) throws ApiException2, NetworkException;

    List fetchMockExamQuestions( int subject, int examKind ) throws ApiException2, NetworkException;

    List getHistoryList( int subject, int kind, int start, int limit ) throws ApiException2, NetworkException;

    List fetchTryItQuestions( int subject, int pieceId ) throws ApiException2, NetworkException;

    Video getVideo( int videoId, int knowledgeId ) throws ApiException2, NetworkException;
}
