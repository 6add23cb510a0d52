package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.BusinessException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.model.lc.Comment;
import com.pelmetor.uda.model.lc.Group;
import com.pelmetor.uda.model.lc.Topic;

import java.io.File;
import java.util.List;

/***
 * The api to learn circle
 * 
 * <p></p>
 *
 */

public interface LearnCircleApi {
    /**
     * Configuration property names whose values are the learn circle endpoint URLs. Changing a
     * string here needs the same change in every configuration source, or the lookup no longer
     * matches. The list endpoints are paged, and page and pageSize are passed on each call.
     */
    public static final String KEY_URL_GROUP_LIST = "url.api.learncircle.group.list";
    public static final String KEY_URL_TOPIC_LIST = "url.api.learncircle.topic.list";
    public static final String KEY_URL_USERS_TOPICS = "url.api.learncircle.user.topic.list";
    public static final String KEY_URL_USERS_COMMENTED_TOPICS = "url.api.learncircle.user.comment.topic.list";
    public static final String KEY_URL_GET_TOPIC = "url.api.learncircle.topic.get";
    public static final String KEY_URL_COMMENT_LIST = "url.api.learncircle.comment.list";
	/**
	 * One endpoint serves both kinds of submitReply: replies to a topic and replies to another
	 * comment. The target is told apart by topicId and replyToId, not by a separate URL.
	 */
	public static final String KEY_URL_SUBMIT_REPLY = "url.api.learncircle.topic.reply";
    /**
     * Commending takes only a comment id, with no topic id.
     */
    public static final String KEY_URL_COMMENT_COMMEND = "url.api.learncircle.comment.commend";
    /**
     * Question submission carries a group id, text and a photo File. It is an upload, not a plain
     * form post.
     */
    public static final String KEY_URL_SUBMIT_ASK_CONTENT = "url.api.learncircle.ask.submit";

	public static final String TAG = "LearnCircleApi";

	/**
	 * Comma-separated field names sent with the request so the server returns only these fields,
	 * as UserApi describes for its own selections. A name dropped from a list is not returned for
	 * any comment or topic, so anything that reads that field gets nothing. Add a field here
	 * before reading it from the model.
	 */
	public static final String SELECTION_COMMENT = "id,author,body,create_time,ref_comment,from_teacher,is_deleted,liked,is_best,vote_count,seq_id";
	/**
	 * The topic selection includes photos and the counts and flags shown in lists. A full comment
	 * list still needs a separate request.
	 */
	public static final String SELECTION_TOPIC = "id,author,body,create_time,n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos";

    /**
     * get group of learn circle
     * 
     * @return list of group
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public List<Group> getGroupList() throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * get topics of specific group
     * 
     * @param groupId
     * @param page
     * @param pageSize
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public List<Topic> getTopics(int groupId, int page, int pageSize) throws NetworkException, ResponseException, InterruptedException,
            BusinessException;

    /**
     * get topic post by current user
     *
     * @param userId
     * @param page
     * @param pageSize
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public List<Topic> getUsersTopics(int userId, int page, int pageSize) throws NetworkException, ResponseException, InterruptedException,
            BusinessException;

    /**
     * get topic followed(commented) by current user
     *
     * @param userId
     * @param page
     * @param pageSize
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public List<Topic> getUserCommentedTopics(int userId, int page, int pageSize) throws NetworkException, ResponseException, InterruptedException,
            BusinessException;

    /**
     * get specific topic with id topicId
     * 
     * @param topicId
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public Topic getTopic(int topicId) throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * get comments list of topic with topicId
     * 
     * @param topicId
     * @param page
     * @param pageSize
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public List<Comment> getComments(int topicId, int page, int pageSize) throws NetworkException, ResponseException, InterruptedException,
            BusinessException;

    /**
     * submit reply to topic or comment to another comment
     * 
     * @param topicId
     * @param replyToId
     * @param content
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void submitReply(int topicId, int replyToId, String content) throws NetworkException, ResponseException, InterruptedException,
            BusinessException;

    /**
     * commend the comment with commentId
     *
     * @param commentId
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void commend(int commentId) throws NetworkException, ResponseException, InterruptedException, BusinessException;


    /**
     * submit ask question to teacher
     *
     * @param gid
     * @param content
     * @param photos
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void submitAskQuestion(int gid, String content, File photos) throws NetworkException, ResponseException, InterruptedException, BusinessException;

}
