/*
 * Client for the learning-circle endpoints. Each method reads an endpoint URL from App
 * configuration, fills its {id} placeholder, and calls the authenticated HTTP helpers inherited
 * from BasicApiSupport; listing methods also add paging and a field list. Each JSON array is
 * turned item by item into Group, Topic or Comment models, and an item whose constructor throws
 * JSONException is skipped, so one bad entry does not fail the whole page. Replies, commends and
 * questions post form data, and questions use a multipart request to carry the image. None of
 * these reads the reply body, so failure shows only as a thrown exception.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api.BasicApiSupport;
import com.pelmetor.uda.api.LearnCircleApi;
import com.pelmetor.uda.component.http.Request;
import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.component.http.impl.ApiJSONResponse;
import com.pelmetor.uda.component.http.impl.MultipartPostRequest;
import com.pelmetor.uda.exception.BusinessException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.model.lc.Comment;
import com.pelmetor.uda.model.lc.Group;
import com.pelmetor.uda.model.lc.Topic;
import com.pelmetor.uda.util.URLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnCircleApiImpl extends BasicApiSupport implements LearnCircleApi {
    /**
     * 获取群组列表
     */
    @Override
    public List<Group> getGroupList() throws NetworkException, ResponseException, InterruptedException,
            BusinessException {
        String url = App.Instance().getConfig("url.api.learncircle.group.list");
        JSONArray jsonArray = httpGetJSONArrayWithAuth(url);
        // An empty reply from the group list endpoint is reported as a ResponseException rather
        // than returned as an empty list.
        if (jsonArray == null) {
            throw new ResponseException("nothing returned");
        }
        List<Group> groupList = new LinkedList<Group>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            try {
                // Because unparsable entries are dropped, the returned list can be shorter than
                // the JSON array.
                groupList.add(new Group(jsonArray.optJSONObject(i)));
            } catch (JSONException e) {
                // ignored
            }
        }
        return groupList;
    }

    /**
     * 
     * @param groupId 问题组
     * @param content 问题内容
     * @param pic 图片
     */
    @Override
    public void submitAskQuestion(int groupId, String content, File pic) throws NetworkException, ResponseException,
            InterruptedException, BusinessException {
        String url = App.Instance().getConfig("url.api.learncircle.ask.submit");
        // The group id fills the {id} placeholder; a URL without the placeholder is left
        // unchanged.
        url = url.replace("{id}", String.valueOf(groupId));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("body", content);
        // The image goes in as a File object, which is why this map holds Object values for
        // MultipartPostRequest.
        params.put("image", pic);
        Request req = new MultipartPostRequest(url, params);
        // This request does not pass through the WithAuth helpers, so the Authorization header is
        // set here from the auth API's no-argument getToken, which may reload or refresh the token
        // first.
        req.setHeader("Authorization", getAuthApi().getToken().getAuthHeaderString());
        Response<JSONObject> resp = new ApiJSONResponse();
        // The parsed reply in resp is never read afterwards.
        getNetProcessor().process(req, resp);
    }

    /**
     * 
     * @param refId 回复评论引用的id，-1表明不是回复评论
     * @param content 评论内容
     */
    @Override
    public void submitReply(int topicId, int refId, String content) throws NetworkException, ResponseException,
            InterruptedException, BusinessException {
        String url = App.Instance().getConfig("url.api.learncircle.topic.reply");
        url = url.replace("{id}", String.valueOf(topicId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", content);
        // Only a positive refId is sent, so both -1 and 0 post a top-level comment.
        if (refId > 0)
            params.put("ref_comment", String.valueOf(refId));
        httpPostForJsonWithAuth(url, params); 
    }

    @Override
    public void commend(int commentId) throws NetworkException, ResponseException, InterruptedException,
            BusinessException {
        String url = App.Instance().getConfig("url.api.learncircle.comment.commend");
        url = url.replace("{id}", String.valueOf(commentId));
        Map<String, String> params = new HashMap<String, String>();
        // The comment id is sent both in the URL path and as a form field.
        params.put("id", String.valueOf(commentId));
        httpPostForJsonWithAuth(url, params); 
    }

    @Override
    public List<Topic> getTopics(int groupId, int start, int limit) throws NetworkException, ResponseException,
            InterruptedException, BusinessException {
        String url = App.Instance().getConfig("url.api.learncircle.topic.list");
        url = url.replace("{id}", String.valueOf(groupId));
        // Paging is joined with "?" or "&" depending on whether the configured URL already has a
        // query. For example, ".../topics" with start 0 and limit 20 becomes
        // ".../topics?start=0&limit=20".
        url += (url.indexOf("?") < 0 ? "?" : "&");
        url += String.format("start=%d&limit=%d", start, limit);
        // URLUtil adds the field list, limiting each returned topic to these properties.
        url = URLUtil.appendParams(url, URLUtil.getFieldString("id,author,body,create_time,n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos"));
        JSONArray array = httpGetJSONArrayWithAuth(url);
        List<Topic> topics = new ArrayList<Topic>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            try {
                // Topics that fail to parse are skipped silently, so the page may hold fewer than
                // limit items.
                topics.add(new Topic(array.optJSONObject(i)));
            } catch (JSONException e) {
                // ignored
            }
        }
        return topics;
    }

    @Override
    public Topic getTopic(int topicId) throws NetworkException, ResponseException, InterruptedException,
            BusinessException {
        String url = App.Instance().getConfig("url.api.learncircle.topic.get");
        url = url.replace("{id}", String.valueOf(topicId));        
        url = URLUtil.appendParams(url, URLUtil.getFieldString("id,author,body,create_time,n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos"));
        JSONObject topic = httpGetJsonWithAuth(url);
        try {
            return new Topic(topic);
        } catch (JSONException e) {
            // A topic the model cannot parse surfaces as a ResponseException that carries the JSON
            // error message.
            throw new ResponseException(e.getMessage(), e);
        }
    }

    @Override
    public List<Comment> getComments(int topicId, int start, int limit) throws NetworkException, ResponseException,
            InterruptedException, BusinessException {
        String url = App.Instance().getConfig("url.api.learncircle.comment.list");
        url = url.replace("{id}", String.valueOf(topicId));
        url += (url.indexOf("?") < 0 ? "?" : "&");
        url += String.format("start=%d&limit=%d", start, limit);
        // Comments request their own field set, including the reference, deletion, best-answer and
        // vote data.
        url = URLUtil.appendParams(url, URLUtil.getFieldString("id,author,body,create_time,ref_comment,from_teacher,is_deleted,liked,is_best,vote_count,seq_id"));
        JSONArray array = httpGetJSONArrayWithAuth(url);
        LinkedList<Comment> comments = new LinkedList<Comment>();
        for (int i = 0; i < array.length(); i++) {
            try {
                comments.add(new Comment(array.optJSONObject(i)));
            } catch (JSONException e) {
                // A comment that fails to parse is printed and then skipped; the rest of the page
                // is still returned.
                e.printStackTrace();
            }
        }
        return comments;
    }
    
    @Override
    public List<Topic> getUsersTopics(int userId, int start, int limit) throws NetworkException, ResponseException,
            InterruptedException, BusinessException {
        String url = App.Instance().getConfig("url.api.learncircle.user.topic.list");
        // Only the configured endpoint differs between this method and getUserCommentedTopics;
        // both share getSpecifiedTopics.
        return getSpecifiedTopics(url, userId, start, limit);
    }
    
    @Override
    public List<Topic> getUserCommentedTopics(int userId, int start, int limit) throws NetworkException,
            ResponseException, InterruptedException, BusinessException {
        String url = App.Instance().getConfig("url.api.learncircle.user.comment.topic.list");
        return getSpecifiedTopics(url, userId, start, limit);
    }
    
    /**
     * Shared by the two per-user topic lists: the user id fills {id}, then the same paging and
     * topic field list as getTopics are appended.
     */
    private List<Topic> getSpecifiedTopics(String url, int userId, int start, int limit) throws NetworkException, ResponseException, InterruptedException, BusinessException {
        url = url.replace("{id}", String.valueOf(userId));
        url += (url.indexOf("?") < 0 ? "?" : "&");
        url += String.format("start=%d&limit=%d", start, limit);
        url = URLUtil.appendParams(url, URLUtil.getFieldString("id,author,body,create_time,n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos"));
        JSONArray array = httpGetJSONArrayWithAuth(url);
        LinkedList<Topic> topics = new LinkedList<Topic>();
        for (int i = 0; i < array.length(); i++) {
            try {
                topics.add(new Topic(array.optJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return topics;
    }
}
