/*
 * Wraps the question-related HTTP endpoints behind the QuestionApi interface, turning JSON
 * responses into Question models. Each method reads a configured URL template from App, fills in
 * placeholders such as {kind}, {id} or {times}, and sends an authorized request through helpers
 * inherited from BasicApiSupport. Responses are parsed into questions by a QuestionFactory: get
 * uses the injected one, while the other methods use the one held by App. Answer submission reads
 * pending questions from the injected QuestionDao, collects their user answers into a JSON array
 * and posts it, returning a practice or challenge result depending on the mode.
 */
package com.pelmetor.uda.api.impl;

import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api.BasicApiSupport;
import com.pelmetor.uda.api.QuestionApi;
import com.pelmetor.uda.component.http.Request;
import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.component.http.impl.ApiJSONArrayResponse;
import com.pelmetor.uda.component.http.impl.ApiJSONResponse;
import com.pelmetor.uda.component.http.impl.FileUploadRequest;
import com.pelmetor.uda.component.http.impl.JSONPostRequest;
import com.pelmetor.uda.dao.QuestionDao;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.practice.PracticeChallengeResult;
import com.pelmetor.uda.model.practice.PracticeResult;
import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionFactory;
import com.pelmetor.uda.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionApiImpl extends BasicApiSupport implements QuestionApi {
    /**
     * JSON key under which a list entry may carry nested detail questions.
     */
    static final String KEY_DETAIL_QUESTIONS = "detail_questions";

    /**
     * Injected through the setter and used only by get; the other fetch methods go through
     * App.Instance().getQuestionFactory() instead.
     */
    private QuestionFactory mQuestionFactory;
    /**
     * Source of the questions whose answers postPracticeResult submits; it must be set before that
     * method is called.
     */
    private QuestionDao mQuestionDao;

    public void setQuestionFactory(QuestionFactory questionFactory) {
        this.mQuestionFactory = questionFactory;
    }

    public void setQuestionDao(QuestionDao questionDao) {
        this.mQuestionDao = questionDao;
    }

    protected QuestionFactory getQuestionFactory() {
        return mQuestionFactory;
    }

    protected QuestionDao getQuestionDao() {
        return mQuestionDao;
    }

    @Override
    public Question get(int kind, int id) throws NetworkException, ResponseException, InterruptedException {
        final String url = App.Instance().getConfig("url.api.question.get");
        // Fills both placeholders with decimal text, so kind 2 and id 15 turn "{kind}/{id}" into
        // "2/15".
        final String fullUrl = url.replace("{kind}", new StringBuilder().append(kind).toString())
                .replace("{id}", new StringBuilder().append(id).toString());
        JSONObject resp = httpGetJsonWithAuth(fullUrl);
        return getQuestionFactory().create(resp);
    }

    @Override
    public List<Question> scanAndSearch(File f) throws NetworkException, ResponseException, InterruptedException {
        final String url = App.Instance().getConfig("url.api.question.scanAndSearch");
        // A multipart upload is built by hand instead of using a BasicApiSupport helper, so the
        // timeout and Authorization header must be set here.
        Request req = new FileUploadRequest(url, "file", f);
        // The upload and server-side search get four times the default read timeout.
        req.setReadTimeout(req.getReadTimeout() * 4);
        req.setHeader("Authorization", getAuthApi().getToken().getAuthHeaderString());

        Response<JSONArray> commonResp = new ApiJSONArrayResponse();
        getNetProcessor().process(req, commonResp);

        JSONArray jsonResp = commonResp.get();
        List<Question> questionList = new LinkedList<Question>();

        // A missing or empty array gives an empty list, not null.
        if (jsonResp == null || jsonResp.length() <= 0) {
            return questionList;
        }

        for (int i = 0; i < jsonResp.length(); i++) {
            // optJSONObject yields null for an element that is not an object, and that null is
            // passed to create as is; only non-null questions are kept.
            final Question question = App.Instance().getQuestionFactory().create(jsonResp.optJSONObject(i));
            if (question != null) {
                questionList.add(question);
            }
        }

        return questionList;
    }

    @Override
    public List<Question> search(String queryString) throws NetworkException, ResponseException, InterruptedException {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("search_text", queryString);

        final String url = App.Instance().getConfig("url.api.question.search");
        // The query goes as the form field "search_text" in an authorized POST.
        JSONArray jsonResp = httpPostForJsonArrayWithAuth(url, params);

        List<Question> questionList = new LinkedList<Question>();
        if (jsonResp == null || jsonResp.length() <= 0) {
            return questionList;
        }

        for (int i = 0; i < jsonResp.length(); i++) {
            Question question = null;
            // getJSONObject throws for an element that is not an object; that element is skipped
            // and the rest of the array is still parsed.
            try {
                question = App.Instance().getQuestionFactory().create(jsonResp.getJSONObject(i));
            } catch (JSONException e) {
            }
            if (question != null) {
                questionList.add(question);
            }
        }

        return questionList;
    }

    @Override
    public List<Question> fetchPracticeQuestion(int type) throws NetworkException, ResponseException,
            InterruptedException {
        final String url = App.Instance().getConfig("url.api.question.practice.fetch");
        final String fullUrl = url.replace("{kind}", String.valueOf(type));

        JSONArray resp = httpGetJSONArrayWithAuth(fullUrl);

        List<Question> questionList = null;
        // Unlike search, a null response gives null here, while an empty array gives an empty
        // list.
        if (resp == null) return questionList;

        questionList = new LinkedList<Question>();

        for (int i = 0; i < resp.length(); i++) {
            final JSONObject json = resp.optJSONObject(i);
            Question q = null;
            // Elements that are not objects are skipped before reaching the factory.
            if (json != null) {
                q = App.Instance().getQuestionFactory().create(json);
            }

            if (q != null) {
                questionList.add(q);
            }
        }

        return questionList;
    }

    @Override
    public List<Question> fetchChllengeQuestion(int type, int times) throws NetworkException, ResponseException,
            InterruptedException {
        final String url = App.Instance().getConfig("url.api.question.practice.challenge.fetch");
        // Both the question kind and the number of times go into the path; kind 1 and times 3
        // replace "{kind}" with "1" and "{times}" with "3".
        final String fullUrl = url.replace("{kind}", new StringBuilder().append(type).toString()).replace("{times}",
                new StringBuilder().append(times).toString());

        JSONArray resp = httpGetJSONArrayWithAuth(fullUrl);

        List<Question> questionList = null;
        // A null response gives null; an empty array gives an empty list.
        if (resp == null) return questionList;

        questionList = new LinkedList<Question>();

        for (int i = 0; i < resp.length(); i++) {
            final JSONObject json = resp.optJSONObject(i);
            Question q = null;
            if (json != null) {
                q = App.Instance().getQuestionFactory().create(json);
            }

            if (q != null) {
                questionList.add(q);
            }
        }
        return questionList;
    }

    @Override
    public PracticeResult postPracticeResult(int practiceMode, int kind) throws NetworkException, ResponseException,
            InterruptedException, StorageException {
        // Returns null without any network call when the DAO has nothing to submit.
        List<Question> questionList = getQuestionDao().getPracticeFlushQuestionIndexList();

        if (questionList == null || questionList.size() <= 0)
            return null;

        JSONArray jsonArray = new JSONArray();

        for (Question question : questionList) {
            JSONObject json = new JSONObject();

            try {
                // Answers of a question and of all its child questions are merged into this one
                // object.
                setQuestionAnswerInfo(question, json);
                // Questions with no recorded answers produce no "answers" key and are left out of
                // the submitted array.
                if (json.has("answers")) {
                    json.putOpt("kind", question.getKind());
                    json.putOpt("id", question.getId());
                    jsonArray.put(json);
                }
            } catch (JSONException ignored) {
            }
        }

        String url = null;
        // Mode 0 submits ordinary practice answers and mode 1 submits challenge answers; any other
        // mode leaves the URL null and fails below.
        switch (practiceMode) {
            case 0:
                url = App.Instance().getConfig("url.api.question.practice.submitAnswers");
                break;
            case 1:
                url = App.Instance().getConfig("url.api.question.practice.challenge.submitAnswers");
                break;
        }

        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("url cannot be empty");
        }

        url = url.replace("{kind}", String.valueOf(kind));

        // The body is the JSON array itself, one object per answered question holding kind, id,
        // answers and seconds.
        Request req = new JSONPostRequest(url, jsonArray);
        req.setHeader("Authorization", getAuthApi().getToken().getAuthHeaderString());

        JSONObject resp = null;
        Response<JSONObject> commonResp = new ApiJSONResponse();
        getNetProcessor().process(req, commonResp);
        resp = commonResp.get();

        PracticeResult result = null;
        // The result class follows the same mode as the URL, so a challenge submission is parsed
        // as a PracticeChallengeResult.
        switch (practiceMode) {
            case 0:
                result = new PracticeResult(resp);
                break;
            case 1:
                result = new PracticeChallengeResult(resp);
                break;
        }

        return result;
    }

    /**
     * Fills json with an "answers" object that maps question id to that question's user answers,
     * and adds the answer time to "seconds". A node that is not a leaf recurses into its children
     * with the same json, so a parent whose children have ids 7 and 9 yields answers {"7": [...],
     * "9": [...]}. Seconds is the sum of Utils.ms2s applied to each answered child's duration.
     */
    protected void setQuestionAnswerInfo(Question question, JSONObject json)
            throws JSONException {
        if (question instanceof Answerable<?>) {
            Answerable<?> answerable = (Answerable<?>) question;
            JSONArray userAnswers = answerable.getUserAnswers();
            // Questions with no answers add nothing, so "answers" is only created once at least
            // one answer exists.
            if (userAnswers != null && userAnswers.length() > 0) {
                JSONObject answerObject = json.optJSONObject("answers");
                if (answerObject == null) {
                    answerObject = new JSONObject();
                    json.putOpt("answers", answerObject);
                }
                // An existing entry for the same id is overwritten, since JSONObject.put replaces
                // values.
                answerObject.put(new StringBuilder().append(question.getId()).toString(), userAnswers);
                final int duration = Utils.ms2s(answerable.getUserAnswerDuration());
                // Accumulates across recursive calls by reading the running total, which starts at
                // 0.
                json.putOpt("seconds",
                        json.optInt("seconds", 0) + duration);
            }
        } else if (question instanceof TreeNode && !((TreeNode) question).isLeaf()) {
            List<? extends TreeNode> children = ((TreeNode) question).getChildren();
            if (children != null && !children.isEmpty()) {
                for (Iterator<?> iterator = children.iterator(); iterator.hasNext(); ) {
                    // The cast assumes every child node is also a Question.
                    Question q = (Question) iterator.next();
                    setQuestionAnswerInfo(q, json);
                }
            }
        }
    }

    @Override
    public List<Question> getWrongList(int kind, int start, int limit) throws NetworkException, ResponseException,
            InterruptedException {
        final String url = App.Instance().getConfig("url.api.question.wrong.list");
        // Filter 1 makes the factory build the question in its wrong-answer form.
        return getFilteredList(url, kind, start, limit, 1);
    }

    @Override
    public List<Question> getCorrectList(int kind, int start, int limit) throws NetworkException, ResponseException,
            InterruptedException {
        final String url = App.Instance().getConfig("url.api.question.correct.list");
        // Filter 2 makes the factory build the question in its correct-answer form.
        return getFilteredList(url, kind, start, limit, 2);
    }

    /**
     * Returns null, not an empty list, when the server returns a null or empty array.
     */
    private List<Question> getFilteredList(String url, int kind, int start, int limit, int filter)
            throws NetworkException, ResponseException, InterruptedException {
        String fullUrl = url.replace("{kind}", new StringBuilder().append(kind).toString());

        // Adds paging to any query string already in the template; kind 3, start 0 and limit 20
        // turn ".../{kind}/list" into ".../3/list?start=0&limit=20", and a URL already holding "?"
        // gets "&start=0&limit=20" instead.
        fullUrl += (fullUrl.indexOf("?") < 0) ? "?" : "&";
        fullUrl += String.format("start=%d&limit=%d", start, limit);
        JSONArray jsonArray = httpGetJSONArrayWithAuth(fullUrl);

        List<Question> ql = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            ql = new LinkedList<Question>();

            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                if (json == null) continue;
                JSONArray array = json.optJSONArray(KEY_DETAIL_QUESTIONS);
                if (json.has(KEY_DETAIL_QUESTIONS)) {
                    array.length();
                }

                // The filter value is passed through so the factory can choose which form of the
                // question to build.
                Question q = App.Instance().getQuestionFactory().createWithFilter(json, filter);

                if (q != null) {
                    // Builds a 120-length abstract on each question for list display.
                    q.generateAbstract(120);
                    ql.add(q);
                }
            }
        }

        return ql;
    }

    @Override
    public Question getWrongDetail(int kind, int id) throws NetworkException, ResponseException, InterruptedException {
        final String url = App.Instance().getConfig("url.api.question.wrong.detail");
        final String fullUrl = url.replace("{kind}", new StringBuilder().append(kind).toString())
                .replace("{id}", new StringBuilder().append(id).toString());

        JSONObject jsonObject = httpGetJsonWithAuth(fullUrl);
        // A null response gives null rather than an exception.
        return jsonObject != null ? App.Instance().getQuestionFactory().create(jsonObject) : null;
    }

    @Override
    public void addCollection(int questionKind, int questionId) throws NetworkException, ResponseException,
            InterruptedException {
        // Intentionally a no-op.
        return;
    }

    @Override
    public void deleteCollection(int questionKind, int questionId) throws NetworkException, ResponseException,
            InterruptedException {
        // Intentionally a no-op.
        return;
    }
}
