/*
 * Declares the group and topic calls: listing groups, pinned and paged topics per group, a sample
 * topic, one topic and its comments, and a user's own and commented topics, plus posting replies,
 * questions and commendations. List results are raw Lists with no declared element type.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.lc.Topic;

import java.io.File;
import java.util.List;

/**
 * The learn-circle calls. The paged calls take start and limit together.
 */
public interface CourseApi {
    List getGroupList() throws ApiException2, NetworkException;

    List getStickyTopics( int groupId ) throws ApiException2, NetworkException;

    List getTopics( int groupId, int start, int limit ) throws ApiException2, NetworkException;

    /**
     * This call and submitAskQuestion both take body text and an image File, but in different
     * positions: here the image is last, while submitAskQuestion adds queryId after the image.
     */
    void submitReply( int topicId, int refCommentId, String body, File image ) throws ApiException2, NetworkException;

    void submitAskQuestion( int groupId, String body, File image, int queryId ) throws ApiException2, NetworkException;

    Topic getTopic( int topicId ) throws ApiException2, NetworkException;

    List getComments( int topicId, int start, int limit ) throws ApiException2, NetworkException;

    List getUserTopics( int id, int start, int limit ) throws ApiException2, NetworkException;

    void commendComment( int commentId ) throws ApiException2, NetworkException;

    Topic getSampleTopic( int groupId ) throws ApiException2, NetworkException;

    List getUserCommentedTopics( int id, int start, int limit ) throws ApiException2, NetworkException;
}
