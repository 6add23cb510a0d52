/*
 * Implements the exam API as calls to server endpoints whose URLs come from App configuration
 * keys, filled in by replacing placeholders such as {kind}, {id} and {piece_id} and then appending
 * query parameters. Fetch methods go through the inherited fetchObject and fetchArray helpers and
 * turn each JSON element into a Question, ExerciseRecord, Video or AlStep. Submit methods build a
 * JSON body from the user's answers with putAlResult or putCardResult and post it.
 * submitPracticeAnswers and scanAndSearch build their own requests with the session's
 * Authorization header and map executor exceptions onto the API exception types. getQuestion
 * parses with the parser stored by setQuestionParser, while the list fetchers use App's shared
 * QuestionFactory.
 */
package com.pelmetor.uda.api2;

import android.text.TextUtils;

import com.pelmetor.http.exception.FileUploadException;
import com.pelmetor.http.exception.HttpException;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.http.request.MultipartRequest;
import com.pelmetor.uda.App;
import com.pelmetor.uda.api.BaseApiClient;
import com.pelmetor.uda.api.ExamApi;
import com.pelmetor.uda.component.http.JsonResponseHandler;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ServerErrorException;
import com.pelmetor.uda.model.Container;
import com.pelmetor.uda.model.step.AlStep;
import com.pelmetor.uda.lesson.PracticeCard;
import com.pelmetor.uda.model.practice.PracticeResult;
import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.ExerciseRecord;
import com.pelmetor.uda.question.Markable;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.question.QuestionFactory;
import com.pelmetor.uda.question.Video;
import com.pelmetor.uda.data.search.SearchResult;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionApiClient extends BaseApiClient implements ExamApi {
    /**
     * Parser read only by getQuestion through getQuestionParser; the other question fetchers call
     * App's QuestionFactory directly.
     */
    private QuestionFactory questionParser;

    /**
     * Sends the user's result for one step and returns the next step parsed from the reply. A type
     * 1 step holds a PracticeCard and a type 2 step a Question; any other type posts an empty
     * object.
     */
    @Override
    public AlStep submitAdaptiveStep(int subject, int times, AlStep step) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.al.item.submit");
        // For example, subject 3, a type 2 step and times 1 give
        // subject=3&step_kind=2&adaptive_id=<the step's id>&times=1, where %s accepts whatever
        // getAdaptiveId returns.
        url = UrlUtils.appendQuery(url, String.format("subject=%d&step_kind=%d&adaptive_id=%s&times=%d", subject, step.getType(), step.getAdaptiveId(), times));
        Object obj = step.getContent();
        JSONObject json = new JSONObject();
        try {
            if (step.getType() == 1) {
                PracticeCard card = (PracticeCard) obj;
                // A card adds kind, id, results and seconds only when its mark result is set and
                // is not "0", so an unmarked card posts an empty body.
                putCardResult(card, json);
            } else if (step.getType() == 2) {
                Question question = (Question) obj;
                // kind and id identify the question; putAlResult then adds either results or
                // answers, plus seconds.
                json.put("kind", question.getKind());
                json.put("id", question.getId());
                putAlResult((Question) obj, json);
            }
        } catch (JSONException e) {
        }

        // A null reply becomes a NetworkException here rather than a null step.
        json = postObject(url, json);
        if (json == null) {
            throw new NetworkException("except al step but null");
        }
        return AlStep.fromJson(json);
    }

    /**
     * Posts one JSON entry per question (kind, id and the putAlResult fields) to a URL chosen by
     * mode, and parses the reply into a PracticeResult for that mode. A null or empty list sends
     * nothing and returns null.
     */
    @Override
    public PracticeResult submitPracticeAnswers(int subject, int mode, int id, List questionList) throws ApiException2, NetworkException {
        PracticeResult practice = null;
        if (questionList != null) {
            if (questionList.size() > 0) {
                JSONArray array = new JSONArray();
                Iterator iterator = questionList.iterator();
                while (iterator.hasNext()) {
                    Question question = (Question) iterator.next();
                    JSONObject object = new JSONObject();
                    try {
                        object.putOpt("kind", question.getKind());
                        object.putOpt("id", question.getId());
                        putAlResult(question, object);
                        // If filling an entry throws JSONException, that entry is left out of the
                        // array and the remaining questions are still sent.
                        array.put(object);
                    } catch (JSONException e) {
                    }
                }
                String url;
                // mode selects the endpoint, and id fills that endpoint's placeholder: the
                // practice kind for 0, the special topic id for 5, the piece id for 6 and the exam
                // kind for 7 and 9.
                switch (mode) {
                    case 0:
                        url = App.getInstance().getConfig("url.api.question.practice.fetch").replace("{kind}", "" + id);
                        url = UrlUtils.appendQuery(url, "subject=" + subject);
                        break;
                    case 5:
                        // the special topic url carries no subject parameter
                        url = App.getInstance().getConfig("url.api.question.specialtopic.fetch").replace("{id}", "" + id);
                        break;
                    case 6:
                        url = App.getInstance().getConfig("url.api.question.tryit.fetch");
                        url = url.replace("{piece_id}", "" + id);
                        url = UrlUtils.appendQuery(url, "subject=" + subject);
                        break;
                    // Modes 7 and 9 share the mock exam URL, and id becomes exam_kind.
                    case 7:
                    case 9:
                        url = App.getInstance().getConfig("url.api.question.mock_exam.fetch");
                        // The exam_kind={kind} pair is appended first and its placeholder replaced
                        // afterwards; for example, id 3 and subject 2 give exam_kind=3 followed by
                        // subject=2.
                        url = UrlUtils.appendQuery(url, "exam_kind={kind}");
                        url = url.replace("{kind}", "" + id);
                        url = UrlUtils.appendQuery(url, "subject=" + subject);
                        break;
                    default:
                        url = null;
                        break;
                }
                JsonPostRequest request = new JsonPostRequest(url, array);
                // Uses a 30 second timeout, half of what scanAndSearch allows.
                request.setTimeout(30000);
                // Headers are set by hand here: the current session's token supplies
                // Authorization, and Accept asks for version 1 of the JSON API.
                request.addHeader("Authorization", getSession().getToken().getAuthorization());
                request.addHeader("Accept", "application/json; version=1");
                JsonResponseHandler handler = new JsonResponseHandler();
                JSONObject json;
                // The executor's failures are mapped as follows: IOException to ApiException2,
                // FileUploadException to ApiResponseException, ServerErrorException to
                // ApiException with its code and message, and any other HttpException to a
                // NetworkException without a cause.
                try {
                    json = (JSONObject) getExecutor().execute(request, handler);
                } catch (IOException e) {
                    throw new ApiException2(e);
                } catch (FileUploadException e) {
                    throw new ApiResponseException(e);
                } catch (ServerErrorException e) {
                    throw new ApiException(e.getCode(), e.getMessage());
                } catch (HttpException e) {
                    throw new NetworkException();
                }
                practice = PracticeResult.fromJson(mode, json);
            }
        }
        return practice;
    }

    /**
     * Replaces {kind} and {id} in the question URL and parses the fetched object with the parser
     * set through setQuestionParser.
     */
    @Override
    public Question getQuestion(int kind, int id) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.get");
        return getQuestionParser().parseJson(fetchObject(url.replace("{kind}", "" + kind).replace("{id}", "" + id)));
    }

    /**
     * Uploads the given file and the subject as a multipart form and parses the reply into a
     * SearchResult. It uses a 60 second timeout and the same headers and exception mapping as
     * submitPracticeAnswers.
     */
    @Override
    public SearchResult scanAndSearch(int subject, File file) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.scanAndSearch");
        Map map = new HashMap();
        map.put("file", file);
        map.put("subject", "" + subject);
        MultipartRequest request = new MultipartRequest(url, map);
        request.setTimeout(60000);
        request.addHeader("Authorization", getSession().getToken().getAuthorization());
        request.addHeader("Accept", "application/json; version=1");
        JsonResponseHandler handler = new JsonResponseHandler();
        JSONObject json;
        try {
            json = (JSONObject) getExecutor().execute(request, handler);
        } catch (IOException e) {
            throw new ApiException2(e);
        } catch (FileUploadException e) {
            throw new ApiResponseException(e);
        } catch (ServerErrorException e) {
            throw new ApiException(e.getCode(), e.getMessage());
        } catch (HttpException e) {
            throw new NetworkException();
        }
        return SearchResult.fromJson(json);
    }

    /**
     * Returns null when fetchArray returns null. Otherwise it returns the parsed questions in
     * array order, dropping elements that are not JSON objects or that the factory parses to null.
     */
    @Override
    public java.util.List fetchSpecialTopicQuestions(int id) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.specialtopic.fetch").replace("{id}", "" + id);
        List examList = null;
        JSONArray array = fetchArray(url, 0);
        if (array != null) {
            examList = new LinkedList();
            for (int i = 0; i < array.length(); i++) {
                Question question;
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    question = App.getInstance().getQuestionFactory().parseJson(object);
                } else {
                    question = null;
                }
                if (question != null) {
                    examList.add(question);
                }
            }
        }
        return examList;
    }

    /**
     * Pages with start and limit in the query, for example start=20&limit=10. Every array element
     * is passed to ExerciseRecord.fromJson, as null if it is not an object, and every result is
     * added, so the list is as long as the array.
     */
    @Override
    public java.util.List getWrongList(int subject, int kind, int start, int limit) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.wrong.list").replace("{kind}", "" + kind);
        url = UrlUtils.appendQuery(url, String.format("subject=%d&start=%d&limit=%d", subject, start, limit));
        List exercises = null;
        JSONArray array = fetchArray(url, 0);
        if (array != null) {
            exercises = new ArrayList();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                exercises.add(ExerciseRecord.fromJson(array.optJSONObject(i)));
            }
        }
        return exercises;
    }

    /**
     * Merges one question's result into json, and repeated calls on the same object accumulate. A
     * Markable answerable writes results, any other answerable adds its user answers under answers
     * keyed by question id, and every answerable adds its answer time to seconds. A non-selectable
     * Container recurses so all its children fill the same object; other questions add nothing.
     */
    protected void putAlResult(Question question, JSONObject json) throws JSONException {
        if (question instanceof Answerable) {
            Answerable answerable = (Answerable) question;
            if (question instanceof Markable) {
                String results = ((Markable) question).getMarkResult();
                // A null or empty mark result is sent as "0".
                if (TextUtils.isEmpty(results)) {
                    results = "0";
                }
                // results is a single key, so within a container the last Markable child's value
                // replaces those written before it.
                json.put("results", results);
            } else {
                JSONArray userAnswers = answerable.getUserAnswers();
                // An answers object left by an earlier call, such as one for a sibling in the same
                // container, is reused so that all answers share it.
                JSONObject answers = json.optJSONObject("answers");
                if (answers == null) {
                    answers = new JSONObject();
                    json.putOpt("answers", answers);
                }
                StringBuilder qid = new StringBuilder();
                qid.append("");
                qid.append(question.getId());
                if (userAnswers == null) {
                    // Missing user answers are sent as an empty array so the question's id key is
                    // still present.
                    userAnswers = new JSONArray();
                }
                answers.put(qid.toString(), userAnswers);
            }
            // Adds to any seconds already in json, so a container's total is the sum over its
            // answerable children; for example, children of 1500 ms and 2500 ms give
            // millisToSeconds(1500) + millisToSeconds(2500).
            json.putOpt("seconds", AppUtils.millisToSeconds((long) answerable.getUserAnswerDuration()) + json.optInt("seconds", 0));
        } else if (question instanceof Container) {
            Container container = (Container) question;
            // Selectable containers contribute nothing, not even seconds.
            if (!container.isSelectable()) {
                Iterator iterator;
                List subs = container.getChildren();
                if (subs != null) {
                    if (!subs.isEmpty()) {
                        iterator = subs.iterator();
                        while (iterator.hasNext()) {
                            Question sub = (Question) iterator.next();
                            putAlResult(sub, json);
                        }
                    }
                }
            }
        }
    }

    public void setQuestionParser(QuestionFactory parser) {
        questionParser = parser;
    }

    /**
     * Leaves json unchanged unless the mark result is non-empty and not "0"; here seconds is set
     * outright rather than added to.
     */
    protected void putCardResult(PracticeCard card, JSONObject json) throws JSONException {
        String r = card.getMarkResult();
        if (!TextUtils.isEmpty(r)) {
            if (!"0".equals(r)) {
                json.put("results", r);
                json.put("kind", card.getKind());
                json.put("id", card.getId());
                json.put("seconds", AppUtils.millisToSeconds((long) card.getUserAnswerDuration()));
            }
        }
    }

    /**
     * Requests only the id and video_ids fields of the knowledge item and loads the first listed
     * video. It returns null when the item is missing or its video_ids list is missing or empty.
     */
    @Override
    public Video getKnowledgeVideo(int knowledgeId) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.knowledge.get");
        url = url.replace("{id}", "" + knowledgeId);
        url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery("id,video_ids"));
        Video video = null;
        JSONObject obj = fetchObject(url);
        if (obj != null) {
            JSONArray ids = obj.optJSONArray("video_ids");
            if (ids != null) {
                if (ids.length() > 0) {
                    // The knowledge id is passed on, so it is appended as knowledge_id when
                    // positive.
                    video = getVideo(ids.optInt(0), knowledgeId);
                }
            }
        }
        return video;
    }

    /**
     * Parses the same way as fetchSpecialTopicQuestions, against the practice URL with kind in the
     * path and subject in the query.
     */
    @Override
    public java.util.List fetchPracticeQuestions(int subject, int kind) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.practice.fetch").replace("{kind}", String.valueOf(kind));
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        List examList = null;
        JSONArray array = fetchArray(url, 0);
        if (array != null) {
            examList = new LinkedList();
            for (int i = 0; i < array.length(); i++) {
                Question question;
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    question = App.getInstance().getQuestionFactory().parseJson(object);
                } else {
                    question = null;
                }
                if (question != null) {
                    examList.add(question);
                }
            }
        }
        return examList;
    }

    /**
     * Pages and builds records the same way as getWrongList, against the correct-list URL.
     */
    @Override
    public java.util.List getCorrectList(int subject, int kind, int start, int limit) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.correct.list").replace("{kind}", "" + kind);
        url = UrlUtils.appendQuery(url, String.format("subject=%d&start=%d&limit=%d", subject, start, limit));
        List exercises = null;
        JSONArray array = fetchArray(url, 0);
        if (array != null) {
            exercises = new ArrayList();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                exercises.add(ExerciseRecord.fromJson(array.optJSONObject(i)));
            }
        }
        return exercises;
    }

    /**
     * Fetches the current step for a subject; as in submitAdaptiveStep, a null reply becomes a
     * NetworkException.
     */
    @Override
    public AlStep fetchAdaptiveStep(int subject) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.al.item.get");
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        JSONObject json = fetchObject(url);
        if (json == null) {
            throw new NetworkException("except al step but null");
        }
        return AlStep.fromJson(json);
    }

    protected QuestionFactory getQuestionParser() {
        return questionParser;
    }

    /**
     * Here the reply is an object whose data array holds the questions. A null reply or a missing
     * data array returns null, and entries the factory parses to null are dropped.
     */
    @Override
    public java.util.List fetchMockExamQuestions(int subject, int examKind) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.mock_exam.fetch");
        url = UrlUtils.appendQuery(url, String.format("subject=%d&exam_kind=%d", subject, examKind));
        JSONObject obj = fetchObject(url);
        if (obj == null) {
            return null;
        }
        if (obj.optJSONArray("data") == null) {
            return null;
        }
        JSONArray array = obj.optJSONArray("data");
        QuestionFactory parser = App.getInstance().getQuestionFactory();
        List scores = new ArrayList();
        int length = array.length();
        int i = 0;
        while (i < length) {
            Question score = parser.parseJson(array.optJSONObject(i));
            if (score != null) {
                scores.add(score);
            }
            i++;
        }
        return scores;
    }

    /**
     * Pages and builds records the same way as getWrongList, against the history-list URL.
     */
    @Override
    public java.util.List getHistoryList(int subject, int kind, int start, int limit) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.history.list").replace("{kind}", "" + kind);
        url = UrlUtils.appendQuery(url, String.format("subject=%d&start=%d&limit=%d", subject, start, limit));
        List exercises = null;
        JSONArray array = fetchArray(url, 0);
        if (array != null) {
            exercises = new ArrayList();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                exercises.add(ExerciseRecord.fromJson(array.optJSONObject(i)));
            }
        }
        return exercises;
    }

    /**
     * Parses the same way as fetchSpecialTopicQuestions, with pieceId in the path and subject in
     * the query.
     */
    @Override
    public java.util.List fetchTryItQuestions(int subject, int pieceId) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.tryit.fetch").replace("{piece_id}", "" + pieceId);
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        List examList = null;
        JSONArray array = fetchArray(url, 0);
        if (array != null) {
            examList = new LinkedList();
            for (int i = 0; i < array.length(); i++) {
                Question question;
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    question = App.getInstance().getQuestionFactory().parseJson(object);
                } else {
                    question = null;
                }
                if (question != null) {
                    examList.add(question);
                }
            }
        }
        return examList;
    }

    /**
     * knowledge_id is appended only for a positive knowledgeId, so 0 or a negative value requests
     * the video alone. The fields query names the video fields to return, and a null reply gives
     * null.
     */
    @Override
    public Video getVideo(int videoId, int knowledgeId) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.video.get").replace("{id}", "" + videoId);
        if (knowledgeId > 0) {
            url = UrlUtils.appendQuery(url, "knowledge_id=" + knowledgeId);
        }
        url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery("id,cover_url,seconds,title,video_url,size,upload_time,play_count,user,has_collected"));
        Video video = null;
        JSONObject obj = fetchObject(url);
        if (obj != null) {
            video = new Video(obj);
        }
        return video;
    }
}
