/*
 * Wraps the user-related server calls: SMS codes, registration and password reset, profile read
 * and update, avatar upload, practice and progress info, rankings, area and school lookup,
 * feedback, and question collections. Each method reads its endpoint URL from App's configuration
 * by key, fills URL placeholders or query parameters, and passes the request to HTTP helpers
 * inherited from BasicApiSupport. GET results come back as org.json objects or arrays, which model
 * constructors or static create factories turn into typed results. JSON parsing failures during
 * that conversion are rethrown as ResponseException. The class declares no fields, so calls share
 * no state here beyond what the inherited helpers and App hold.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api.BasicApiSupport;
import com.pelmetor.uda.api.UserApi;
import com.pelmetor.uda.component.http.Request;
import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.component.http.impl.ApiJSONResponse;
import com.pelmetor.uda.component.http.impl.FileUploadRequest;
import com.pelmetor.uda.exception.BusinessException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.model.practice.PracticeInfo;
import com.pelmetor.uda.model.ucenter.AppUser;
import com.pelmetor.uda.model.ucenter.Area;
import com.pelmetor.uda.model.ucenter.CollectedQuestion;
import com.pelmetor.uda.model.ucenter.CollectionsInfo;
import com.pelmetor.uda.model.ucenter.FeedbackInfo;
import com.pelmetor.uda.model.ucenter.GradeCategory;
import com.pelmetor.uda.model.ucenter.Rank;
import com.pelmetor.uda.model.ucenter.School;
import com.pelmetor.uda.model.ucenter.UserProgress;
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

/**
 * 用户相关API接口实现
 */
public class UserApiImpl extends BasicApiSupport implements UserApi {
    @Override
    public void getSMSVerifyCode(String phoneNum) throws NetworkException, ResponseException, InterruptedException,
            BusinessException {
        // The config key selects the endpoint; the phone number is the only form field sent,
        // through the plain POST helper rather than the WithAuth one used by the profile and
        // collection calls.
        String url = App.Instance().getConfig("url.api.user.getsmsverifycode");
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("phone_number", phoneNum);
        httpPostForJson(url, params);
    }

    @Override
    public void registerByPhone(String phoneNum, String verifyCode, String password) throws NetworkException,
            ResponseException, InterruptedException, BusinessException {
        // The three form fields are phone_number, validation_code and password; the caller is
        // expected to have obtained the code through getSMSVerifyCode first.
        String url = App.Instance().getConfig("url.api.user.registerwithphone");
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("phone_number", phoneNum);
        params.put("validation_code", verifyCode);
        params.put("password", password);
        httpPostForJson(url, params);
    }

    @Override
    public AppUser getUserProfile(int userId) throws NetworkException, ResponseException, InterruptedException {
        String url = App.Instance().getConfig("url.api.user.profile.get");
        // A positive id targets another user: for userId 42 the text "42/" is appended to the
        // configured URL. Zero or a negative id leaves the URL as configured.
        if (userId > 0) {
            url = url + userId + "/";
        }
        // The field list restricts which profile attributes the server returns; any attribute
        // AppUser.create reads must be listed here or it will be absent from the response.
        url = URLUtil.appendParams(url, URLUtil.getFieldString("teacher_intro,id,username,phone,qq_openid,gender,exam,school,grade,location,title,question_count,capability,seconds,level,role,experience,behavior_exp,avatar"));
        JSONObject json = httpGetJsonWithAuth(url);
        return AppUser.create(json);
    }

    @Override
    public void updateUserProfile(AppUser user) throws NetworkException, ResponseException, InterruptedException,
            BusinessException {
        String url = App.Instance().getConfig("url.api.user.profile.update");

        // Only attributes that are set on the user are sent, so the server keeps its current
        // values for the rest. Grade, exam, area and school are sent as their ids, and area goes
        // under the name location.
        Map<String, String> params = new HashMap<String, String>();
        if (null != user.getGrade()) {
            params.put("grade", user.getGrade().getId() + "");
        }
        if (null != user.getExam()) {
            params.put("exam", user.getExam().getId() + "");
        }
        if (null != user.getArea()) {
            params.put("location", user.getArea().getId() + "");
        }
        if (null != user.getSchool()) {
            params.put("school", user.getSchool().getId() + "");
        }
        // Gender 0 is treated as unset and skipped, so this call cannot send a gender of 0.
        if (0 != user.getGender()) {
            params.put("gender", user.getGender() + "");
        }
        if (null != user.getNickName()) {
            params.put("username", user.getNickName());
        }
        httpPostForJsonWithAuth(url, params);
    }

    @Override
    public void uploadUserAvator(File f) throws NetworkException, ResponseException, InterruptedException,
            BusinessException {
        // Uses the same endpoint as updateUserProfile but sends a file upload request with the
        // file under the form field avatar.
        String url = App.Instance().getConfig("url.api.user.profile.update");
        Request req = new FileUploadRequest(url, "avatar", f);
        req.setReadTimeout(req.getReadTimeout());
        // The Authorization header is set by hand from the current token because this request is
        // built directly instead of going through a WithAuth helper.
        req.setHeader("Authorization", getAuthApi().getToken().getAuthHeaderString());
        Response<JSONObject> resp = new ApiJSONResponse();
        // The parsed JSON response is not read back; the call only reports failure through its
        // thrown exceptions.
        getNetProcessor().process(req, resp);
    }

    @Override
    public PracticeInfo getPracticeInfo() throws NetworkException, ResponseException, InterruptedException {
        String url = App.Instance().getConfig("url.api.question.practice.info");
        url = URLUtil.appendParams(url, URLUtil.getFieldString("capability,rank,capabilities"));
        JSONObject json = httpGetJsonWithAuth(url);
        // Unlike getUserProgress there is no null check here, and only JSONException from the
        // constructor is wrapped.
        try {
            PracticeInfo practiceInfo = new PracticeInfo(json);
            return practiceInfo;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public List<GradeCategory> getGradeExamInfo() throws NetworkException, ResponseException, InterruptedException {
        String url = App.Instance().getConfig("url.api.user.gradAndExamInfo");
        JSONArray jsonArray = httpGetJSONArrayWithAuth(url);
        // A null array from the helper is passed on as null, not as an empty list, so callers must
        // check for both.
        if (null == jsonArray) {
            return null;
        }
        List<GradeCategory> gradeCategorieList = new LinkedList<GradeCategory>();
        GradeCategory category;
        // optJSONObject returns null for an entry that is not a JSON object; such entries and any
        // whose create returns null are dropped, so the list can be shorter than the array.
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            category = GradeCategory.create(jsonArray.optJSONObject(i));
            if (null != category) {
                gradeCategorieList.add(category);
            }
        }
        return gradeCategorieList;
    }

    @Override
    public UserProgress getUserProgress() throws NetworkException, ResponseException, InterruptedException {
        String url = App.Instance().getConfig("url.api.user.progressInfo");
        JSONObject obj = httpGetJsonWithAuth(url);
        // A null response yields null before any parsing is tried.
        if (null == obj) {
            return null;
        }
        try {

            UserProgress progress = new UserProgress(obj);
            return progress;
        } catch (Exception e) {
            throw new ResponseException(e);
        }
    }

    /**
     * Capability and experience ranks share getRank and differ only in the configured endpoint.
     */
    @Override
    public Rank getCapRank(int type, int kind) throws NetworkException, ResponseException, InterruptedException {
        String url = App.Instance().getConfig("url.api.user.rank.cap");
        return getRank(url, type, kind);
    }

    @Override
    public Rank getExpRank(int type, int kind) throws NetworkException, ResponseException, InterruptedException {
        String url = App.Instance().getConfig("url.api.user.rank.exp");
        return getRank(url, type, kind);
    }

    private Rank getRank(String url, int type, int kind) throws NetworkException, ResponseException,
            InterruptedException {
        // The query is joined with "?" if the URL has none yet, otherwise with "&". For type 1 and
        // kind 2 the suffix is "question_kind=2&rank_type=1"; note kind comes first in the query
        // while type comes first in the parameters.
        JSONObject obj = httpGetJsonWithAuth(url + (url.indexOf("?") < 0 ? "?" : "&")
                + String.format("question_kind=%d&rank_type=%d", kind, type));
        try {
            Rank rank = new Rank(obj);
            return rank;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public List<Area> getAreaList(int pid) throws NetworkException, ResponseException, InterruptedException {
        String url = App.Instance().getConfig("url.api.user.getarealist");
        // The configured URL must contain the {parentId} placeholder; String.replace leaves the
        // URL unchanged if it is missing. For pid 0 the placeholder becomes "0".
        url = url.replace("{parentId}", pid + "");
        JSONArray jsonArray = httpGetJSONArrayWithAuth(url);
        if (null == jsonArray) {
            return null;
        }
        List<Area> areaList = new ArrayList<Area>();
        Area area;
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            // Same filtering as getGradeExamInfo: entries that are not objects or that Area.create
            // rejects are left out.
            area = Area.create(jsonArray.optJSONObject(i));
            if (null != area) {
                areaList.add(area);
            }
        }

        return areaList;
    }

    @Override
    public List<School> getSchoolList(int areaId, int gradeId) throws NetworkException, ResponseException,
            InterruptedException {
        String url = App.Instance().getConfig("url.api.user.getschoollist");
        // Both {areaId} and {gradeId} placeholders are filled from the ids as decimal text.
        url = url.replace("{areaId}", areaId + "");
        url = url.replace("{gradeId}", gradeId + "");
        JSONArray jsonArray = httpGetJSONArrayWithAuth(url);
        if (null == jsonArray) {
            return null;
        }
        List<School> schoolList = new ArrayList<School>();
        School school;
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            school = School.create(jsonArray.optJSONObject(i));
            if (null != school) {
                schoolList.add(school);
            }
        }
        return schoolList;
    }

    @Override
    public void submitFeedback(FeedbackInfo info) throws NetworkException, ResponseException, InterruptedException {
        String url = App.Instance().getConfig("url.api.user.feedback.submit");
        Map<String, String> params = new HashMap<String, String>();
        // All five fields are always put in the map, and platform is converted with string
        // concatenation.
        params.put("content", info.getContent());
        params.put("app_version", info.getAppVersion());
        params.put("device", info.getDeviceName());
        params.put("platform", info.getPlatform() + "");
        params.put("system", info.getOsVersion());
        httpPostForJsonWithAuth(url, params);
    }
    
    @Override
    public CollectionsInfo getCollectionsInfo() throws NetworkException, ResponseException, InterruptedException {
        String url = App.Instance().getConfig("url.api.user.collections.info.get");
        
        // The JSON object goes straight to the CollectionsInfo constructor without a null check;
        // only JSONException is wrapped.
        JSONObject json = httpGetJsonWithAuth(url);
        try {
            CollectionsInfo info = new CollectionsInfo(json);
            return info;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }
    
    @Override
    public List<CollectedQuestion> getCollectedQuestionList(int kind, int start, int limit) throws NetworkException,
            ResponseException, InterruptedException, BusinessException {
        String url = App.Instance().getConfig("url.api.user.collections.list");
        // The {kind} placeholder selects the collection type, and start and limit are appended as
        // paging parameters. For start 20 and limit 10 the text "start=20&limit=10" is added
        // through URLUtil.appendParams.
        url = url.replace("{kind}", kind + "");
        url = URLUtil.appendParams(url, String.format("start=%d&limit=%d", start, limit));
        JSONArray jsonArray = httpGetJSONArrayWithAuth(url);
        if (null == jsonArray) {
            return null;
        }
        List<CollectedQuestion> questionList = new ArrayList<CollectedQuestion>();
        JSONObject json;
        CollectedQuestion cq;
        // Entries that are not JSON objects or that CollectedQuestion.create rejects are skipped,
        // so a page can hold fewer than limit items.
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            json = jsonArray.optJSONObject(i);
            cq = CollectedQuestion.create(json);
            if (null != cq) {
                questionList.add(cq);
            }
        }
        return questionList;
    }
    
    @Override
    public void addCollection(int kind, int id) throws NetworkException, ResponseException, InterruptedException,
            BusinessException {
        String url = App.Instance().getConfig("url.api.user.collections.add");
        Map<String, String> params = new HashMap<String, String>();
        // The target is sent as form fields target_kind and target_id in the POST body.
        params.put("target_kind", kind + "");
        params.put("target_id", id + "");
        httpPostForJsonWithAuth(url, params);
    }
    
    @Override
    public void deleteCollection(int kind, int id) throws NetworkException, ResponseException, InterruptedException,
            BusinessException {
        String url = App.Instance().getConfig("url.api.user.collections.delete");
        // Kind and id are written into the URL placeholders and also sent as the same target_kind
        // and target_id form fields used by addCollection.
        url = url.replace("{kind}", kind + "");
        url = url.replace("{id}", id + "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("target_kind", kind + "");
        params.put("target_id", id + "");
        httpPostForJsonWithAuth(url, params);
    }
    
    @Override
    public void getSMSVerifyCodeWhenResetPassword(String phoneNum) throws NetworkException, ResponseException,
            InterruptedException, BusinessException {
        // Uses a separate endpoint from the registration code request, without authentication,
        // since the user is not logged in during a reset.
        String url = App.Instance().getConfig("url.api.user.password.reset.smsverifycode");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNum);
        httpPostForJson(url, params);
    }
    
    @Override
    public void doResetPassword(String phoneNum, String verifyCode, String pwd) throws NetworkException,
            ResponseException, InterruptedException, BusinessException {
        // Sends the same phone_number, password and validation_code fields as registerByPhone; the
        // code comes from getSMSVerifyCodeWhenResetPassword.
        String url = App.Instance().getConfig("url.api.user.password.reset");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNum);
        params.put("password", pwd);
        params.put("validation_code", verifyCode);
        httpPostForJson(url, params);
    }

}
