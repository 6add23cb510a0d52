/*
 * Calls the learn-circle endpoints and turns their JSON into Topic, Comment and Category lists.
 * Read methods take a URL template from the app config, replace "{id}", append paging and a fields
 * query, then fetch through BaseApiClient helpers (fetchArray, fetchObjectVersioned, fetchObject).
 * List items that fail to parse are dropped, so a bad entry shortens the list instead of failing
 * the call. Uploads go as multipart requests carrying the session token's Authorization value and
 * a versioned Accept header, with transport, upload and server errors mapped to the app's
 * exception types. The group list is read from a bundled asset file instead.
 */
package com.pelmetor.uda.api2;

import android.content.res.AssetManager;

import com.pelmetor.http.error.FileUploadException;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.request.MultipartRequest;
import com.pelmetor.uda.App;
import com.pelmetor.uda.api.BaseApiClient;
import com.pelmetor.uda.api.CourseApi;
import com.pelmetor.uda.component.http.JsonResponseHandler;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ServerErrorException;
import com.pelmetor.uda.model.circle.Category;
import com.pelmetor.uda.model.lc.Comment;
import com.pelmetor.uda.model.lc.Topic;
import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.util.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The learn-circle endpoints: groups, topics, comments, replies and questions.
 */
public class LearnCircleApi extends BaseApiClient implements CourseApi {

	/**
	 * Shared paging fetch for getUserTopics and getUserCommentedTopics: e.g. template
	 * ".../users/{id}/topics", id 7, start 0, limit 20 gives ".../users/7/topics?start=0&limit=20"
	 * followed by the fields query.
	 */
	private List fetchTopicPage(String urlFormat, int id, int start, int limit)
			throws ApiException2, NetworkException {
		String url = urlFormat.replace("{id}", "" + id);
		// The separator depends on whether the template already carries a query string, so "?" is
		// used only when none is present.
		url = url + (url.indexOf("?") < 0 ? "?" : "&")
				+ String.format("start=%d&limit=%d", start, limit);
		url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery("id,author,body,create_time,"
				+ "n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos"));
		
		final JSONArray array = fetchArray(url, 0);
		final LinkedList<Topic> topics = new LinkedList<Topic>();
		// A null array means nothing to show and returns an empty list rather than null.
		if (array == null) {
			return topics;
		}
		for (int i = 0; i < array.length(); i++) {
			try {
				topics.add(new Topic(array.optJSONObject(i)));
			} catch (JSONException e) {
				// A topic that fails to parse is logged and skipped, so the page may hold fewer
				// than limit items.
				e.printStackTrace();
			}
		}
		return topics;
	}

	@Override
	public List getGroupList() throws ApiException2, NetworkException {
		App.getInstance().getConfig("url.api.learncircle.group.list");
		JSONArray array = null;
		// The subject list is read from the bundled asset, not from the server.
		AssetManager am = App.getInstance().getAssets();
		InputStream in = null;
		try {
			in = am.open("meta/subject_list.json");
			String content = IoUtils.readText(in);
			array = new JSONArray(content);
		} catch (IOException e) {
			throw new ApiException2(e);
		} catch (JSONException e) {
			throw new NetworkException(e);
		} finally {
			IoUtils.closeQuietly(in);
		}
		
		List<Category> list = new LinkedList<Category>();
		// Categories that fail to parse are dropped without logging.
		for (int i = 0, isize = array.length(); i < isize; i++) {
			try {
				Category c = new Category(array.optJSONObject(i));
				list.add(c);
			} catch (JSONException e) {
			}
		}
		return list;
	}

	@Override
	public List getStickyTopics(int groupId) throws ApiException2,
			NetworkException {
		String url = App.getInstance().getConfig("url.api.learncircle.topic.list");
		url = url.replace("{id}", "" + groupId);
		// Sticky topics always use the first page of 20, whatever page the caller is showing.
		url = url + (url.indexOf("?") < 0 ? "?" : "&")
				+ String.format("start=%d&limit=%d", 0, 20);
		url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery("id,author,body,create_time,"
				+ "n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos"));
		
		// The versioned fetch returns an object that holds both a "sticky" and a "data" array;
		// this method reads only "sticky".
		JSONObject jsonObj = fetchObjectVersioned(url, 2);

		JSONArray sticky = null;
		try {
			// A reply without a "sticky" array raises JSONException and is reported as a
			// NetworkException, not as an empty list.
			sticky = jsonObj.getJSONArray("sticky");
		} catch (JSONException e) {
			throw new NetworkException(e);
		}
		List<Topic> stickyTopics = new ArrayList<Topic>();
		if (sticky != null) {
			int stickySize = sticky.length();
			for (int i = 0; i < stickySize; i++) {
				try {
					Topic item = new Topic(sticky.optJSONObject(i));
					stickyTopics.add(item);
				} catch (JSONException e) {

				}
			}
		}
		return stickyTopics;
	}

	/**
	 * Same endpoint as getStickyTopics, but this returns the "data" array using the caller's paging.
	 * Topics that fail to parse are skipped.
	 */
	@Override
	public List getTopics(int groupId, int start, int limit)
			throws ApiException2, NetworkException {
		String url = App.getInstance().getConfig("url.api.learncircle.topic.list");
		url = url.replace("{id}", "" + groupId);
		url = url + (url.indexOf("?") < 0 ? "?" : "&")
				+ String.format("start=%d&limit=%d", start, limit);
		url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery("id,author,body,create_time,"
				+ "n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos"));

		JSONObject jsonObj = fetchObjectVersioned(url, 2);
		JSONArray topics = null;
		try {
			// As with "sticky", a missing "data" key fails the whole call rather than returning an
			// empty page.
			topics = jsonObj.getJSONArray("data");
		} catch (JSONException ex) {
			throw new NetworkException(ex);
		}
		List<Topic> items = new ArrayList<Topic>();
		if (topics != null) {
			int topicSize = topics.length();
			for (int i = 0; i < topicSize; i++) {
				try {
					Topic item = new Topic(topics.optJSONObject(i));
					items.add(item);
				} catch (JSONException e) {

				}
			}
		}
		return items;
	}
	
	@Override
	public void submitReply(int topicId, int refCommentId, String body,
			File image) throws ApiException2, NetworkException {
		String uploadUrl = App.getInstance().getConfig("url.api.learncircle.topic.reply");
		uploadUrl = uploadUrl.replace("{id}", "" + topicId);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("body", body);
		// ref_comment is sent only for positive ids, so 0 or a negative value posts a reply that
		// references no comment.
		if (refCommentId > 0) {
			params.put("ref_comment", "" + refCommentId);
		}
		// The image part is added only when a file is given, so a text-only reply carries just the
		// body (and ref_comment if set).
		if (image != null) {
			params.put("image", image);
		}
		MultipartRequest request = new MultipartRequest(uploadUrl, params);
		// The Authorization value is read from the current session's token at call time.
		request.addHeader("Authorization", getSession().getToken().getAuthorization());
		request.addHeader("Accept", "application/json; version=1");
		JsonResponseHandler responseHandler = new JsonResponseHandler();
		try {
			// The parsed reply is not used; success is signalled only by the absence of an
			// exception.
			getExecutor().execute(request, responseHandler);
		} catch (IOException e) {
			throw new ApiException2(e);
		} catch (FileUploadException e) {
			// Upload failures become ApiResponseException, server errors keep their code and
			// message, and IOException becomes ApiException2.
			throw new ApiResponseException(e);
		} catch (ServerErrorException e) {
			throw new ApiException(e.getCode(), e.getMessage());
		} catch (HttpException e) {
			throw new NetworkException();
		}
			
	}

	@Override
	public void submitAskQuestion(int groupId, String body, File image, int queryId)
			throws ApiException2, NetworkException {
		String uploadUrl = App.getInstance().getConfig("url.api.learncircle.ask.submit");
		uploadUrl = uploadUrl.replace("{id}", "" + groupId);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("body", body);
		// Unlike submitReply, the image entry is put into the parameters whether or not a file is
		// given.
		params.put("image", image);
		// query_id is included only when positive.
		if (queryId > 0) {
			params.put("query_id", "" + queryId);
		}
		MultipartRequest request = new MultipartRequest(uploadUrl, params);
		request.addHeader("Authorization", getSession().getToken().getAuthorization());
		request.addHeader("Accept", "application/json; version=1");
		JsonResponseHandler responseHandler = new JsonResponseHandler();
		try {
			getExecutor().execute(request, responseHandler);
		} catch (IOException e) {
			throw new ApiException2(e);
		} catch (FileUploadException e) {
			throw new ApiResponseException(e);
		} catch (ServerErrorException e) {
			throw new ApiException(e.getCode(), e.getMessage());
		} catch (HttpException e) {
			throw new NetworkException();
		}
	}

	@Override
	public Topic getTopic(int topicId) throws ApiException2,NetworkException {
		String url = App.getInstance().getConfig("url.api.learncircle.topic.get");
		url = url.replace("{id}", "" + topicId);
		url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery("id,author,body,create_time,"
				+ "n_comment,is_pinned,has_optimal_comment,has_teacher_comment,photos"));
		// A reply that cannot be parsed as a Topic is rethrown as a NetworkException carrying the
		// parse message.
		JSONObject object = fetchObject(url);
		try {
			Topic item = new Topic(object);
			return item;
		} catch (JSONException e) {
			throw new NetworkException(e.getMessage(), e);
		}
	}

	@Override
	public List getComments(int topicId, int start, int limit)
			throws ApiException2, NetworkException {
		String url = App.getInstance().getConfig("url.api.learncircle.comment.list");
		url = url.replace("{id}", "" + topicId);
		url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery("id,author,body,create_time,ref_comment,"
				+ "from_teacher,is_deleted,liked,is_best,vote_count,seq_id,photos"));
		// Here paging is appended after the fields query through appendQuery, the reverse of the
		// order used for topic lists.
		url = UrlUtils.appendQuery(url, String.format("start=%d&limit=%d", start, limit));

		JSONArray array = fetchArray(url, 0);

		LinkedList<Comment> comments = new LinkedList<Comment>();
		// A null array gives an empty list, and comments that fail to parse are skipped without
		// logging.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				try {
					Comment comment = new Comment(array.optJSONObject(i));
					comments.add(comment);
				} catch (JSONException ex) {
				}
			}
		}
		return comments;
	}

	@Override
	public List getUserTopics(int id, int start, int limit) throws ApiException2, NetworkException {
		String urlFormat = App.getInstance().getConfig("url.api.learncircle.user.topic.list");
		return fetchTopicPage(urlFormat, id, start, limit);
	}

	@Override
	public void commendComment(int commentId) throws ApiException2, NetworkException {
		String commendUrl = App.getInstance().getConfig("url.api.learncircle.comment.commend");
		commendUrl = commendUrl.replace("{id}", "" + commentId);
		// The request is posted with null form data, so the comment id travels only in the URL.
		postForm(commendUrl, null);
	}
	
	@Override
	public Topic getSampleTopic(int groupId) throws ApiException2,
			NetworkException {
		String url = App.getInstance().getConfig("url.api.misc.sample_topic");
		// The group is passed as a group_id query parameter instead of through an "{id}"
		// placeholder.
		url = UrlUtils.appendQuery(url, "group_id=" + groupId);
		JSONObject object = fetchObject(url);
		try {
			Topic item = new Topic(object);
			return item;
		} catch (JSONException e) {
			throw new NetworkException(e.getMessage(), e);
		}
	}
	
	@Override
	public List getUserCommentedTopics(int id, int start, int limit)
			throws ApiException2, NetworkException {
		String urlFormat = App.getInstance().getConfig("url.api.learncircle.user.comment.topic.list");
		return fetchTopicPage(urlFormat, id, start, limit);
	}
}
