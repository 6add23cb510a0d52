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
 * Most calls are keyed by both examId and userId, so results are per user within one exam. The
 * return types follow the declarations, not the method names: getExamResult yields a Question, and
 * getExamDetail yields a Video.
 */
public interface ExamApi {
    AlStep saveExam( int examId, int userId, AlStep step ) throws ApiException2, NetworkException;

    /**
     * type is passed through unchanged alongside the question list. Its meaning is defined by the
     * implementation.
     */
    PracticeResult saveExamQuestions( int examId, int userId, int type, List questions ) throws ApiException2, NetworkException;

    Question getExamResult( int examId, int userId ) throws ApiException2, NetworkException;

    SearchResult importExamFile( int examId, File file ) throws ApiException2, NetworkException;

    List getExams( int id ) throws ApiException2, NetworkException;

    List getExamRecords( int examId, int userId, int page, int pageSize ) throws ApiException2, NetworkException;

    Video getExamDetail( int id ) throws ApiException2, NetworkException;

    List getExamStats( int examId, int userId ) throws ApiException2, NetworkException;

    List getExamAnswers( int examId, int userId, int page, int pageSize ) throws ApiException2, NetworkException;

    AlStep getExamSummary( int id ) throws ApiException2, NetworkException;

    List getExamScores( int examId, int userId ) throws ApiException2, NetworkException;

    List getExamSubmissions( int examId, int userId, int page, int pageSize ) throws ApiException2, NetworkException;

    List getExamRanking( int examId, int userId ) throws ApiException2, NetworkException;

    Video getExamProgress( int examId, int userId ) throws ApiException2, NetworkException;
}
