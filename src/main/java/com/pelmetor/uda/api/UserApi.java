package com.pelmetor.uda.api;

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

import java.io.File;
import java.util.List;

/***
 * 
 * user related interface
 *
 * <p></p>
 *
 */

public interface UserApi {
    /**
     * name string with SELECTION_USER_PROFILE or SELECTION_PRACTICE_INFO as part of url, which will let server only return those fields
     */
    public static final String SELECTION_USER_PROFILE = "teacher_intro,id,username,phone,qq_openid,gender,exam,school,grade,location,title,question_count,capability,seconds,level,role,experience,behavior_exp,avatar";
    /**
     * Comma-separated field names put into the URL so the server returns only these fields. A
     * field missing here is not returned, and a model field read from it stays unset.
     * SELECTION_USER_PROFILE covers the profile call and SELECTION_PRACTICE_INFO the practice info
     * call.
     */
    public static final String SELECTION_PRACTICE_INFO = "capability,rank,capabilities";
    /**
     * Although this key is declared in UserApi, its name sits under url.api.question. Search for
     * it by that name.
     */
    public static final String KEY_URL_PRACTICE_INFO = "url.api.question.practice.info";

    public static final String KEY_URL_FEEDBACK_SUBMIT = "url.api.user.feedback.submit";
    public static final String TAG = "UserApi";
    /**
     * Configuration property names whose values are the user center endpoint URLs. Renaming a
     * string needs the same rename in the configuration. Profile get and update use separate keys,
     * and avatar upload is sent as if it were a profile update.
     */
    public static final String KEY_URL_GET_USER_PROFILE = "url.api.user.profile.get";
    public static final String KEY_URL_UPDATE_USER_PROFILE = "url.api.user.profile.update";
    /**
     * Capability and experience ranks are separate paged endpoints. Both take page and pageSize
     * and return a Rank.
     */
    public static final String KEY_URL_GET_RANK_CAP = "url.api.user.rank.cap";
    public static final String KEY_URL_GET_RANK_EXP = "url.api.user.rank.exp";
    /**
     * The collection list is paged and filtered by subject. Delete and add take a question id plus
     * an offset that picks out part of the question, so one question can have more than one
     * collected entry.
     */
    public static final String KEY_URL_COLLECTIONS_LIST = "url.api.user.collections.list";
    public static final String KEY_URL_COLLECTIONS_DELETE = "url.api.user.collections.delete";
    public static final String KEY_URL_COLLECTIONS_ADD = "url.api.user.collections.add";
    public static final String KEY_URL_GET_USER_PROGRESS = "url.api.user.progressInfo";
    /**
     * Returns grades each with their exam list. Schools are fetched per area and level, and areas
     * per parent area id.
     */
    public static final String KEY_URL_GRAD_EXAM_INFO = "url.api.user.gradAndExamInfo";
    public static final String KEY_URL_GET_SCHOOL_LIST = "url.api.user.getschoollist";
    public static final String KEY_URL_GET_AREA_LIST = "url.api.user.getarealist";
    /**
     * Collection summary info comes from its own endpoint, apart from the paged collection list at
     * KEY_URL_COLLECTIONS_LIST.
     */
    public static final String KEY_URL_COLLECTIONS_INFO_GET = "url.api.user.collections.info.get";
    /**
     * Registration and password reset request SMS codes from separate endpoints (715 and 718).
     * Calling the wrong one asks for a code meant for the other flow.
     */
    public static final String KEY_URL_GET_SMS_VERIFYCODE = "url.api.user.getsmsverifycode";
    /**
     * Registration and reset both take phone number, verify code and password. Each must use the
     * code requested through its own SMS key.
     */
    public static final String KEY_URL_REGISTER_WITH_PHONE = "url.api.user.registerwithphone";

    public static final String KEY_URL_GET_SMS_VERIFYCODE_WHEN_RESET_PWD = "url.api.user.password.reset.smsverifycode";
    public static final String KEY_URL_RESET_PWD = "url.api.user.password.reset";

    /**
     * get user info
     * 
     * @param userId
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public AppUser getUserProfile(int userId) throws NetworkException, ResponseException, InterruptedException;

    /**
     * update user profile with profile
     * 
     * @param profile
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void updateUserProfile(AppUser profile) throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * upload avator to server. the request as if the actions of update user profile
     *
     * @param file
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void uploadUserAvator(File file) throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * get rank of exp
     * 
     * @param page
     * @param pageSize
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public Rank getExpRank(int page, int pageSize) throws NetworkException, ResponseException, InterruptedException;

    /**
     * get rank with cap
     * 
     * @param page
     * @param pageSize
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public Rank getCapRank(int page, int pageSize) throws NetworkException, ResponseException, InterruptedException;

    /**
     * get collected question info
     * 
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public CollectionsInfo getCollectionsInfo() throws NetworkException, ResponseException, InterruptedException;

    /**
     * get getCollectedQuestionList
     * 
     * @param page
     * @param pageSize
     * @param subjectId
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public List<CollectedQuestion> getCollectedQuestionList(int page, int pageSize, int subjectId) throws NetworkException, ResponseException,
            InterruptedException, BusinessException;

    /**
     * get user progress info
     * 
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public UserProgress getUserProgress() throws NetworkException, ResponseException, InterruptedException;

    /**
     * get grade list and exam list of grade
     * 
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public List<GradeCategory> getGradeExamInfo() throws NetworkException, ResponseException, InterruptedException;

    /**
     * get school list of the areaId
     * 
     * @param areaId
     * @param level
     *            high or middle
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public List<School> getSchoolList(int areaId, int level) throws NetworkException, ResponseException, InterruptedException;

    /**
     * get area list of province or municipality. or get city list of province.
     * 
     * @param areaId
     *            The id of province/municipality. the return list will be the
     *            city of province. with 0, will return list of province or
     *            municipality
     * @return
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public List<Area> getAreaList(int areaId) throws NetworkException, ResponseException, InterruptedException;

    /**
     * do feedback
     * 
     * @param feedbackInfo
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public void submitFeedback(FeedbackInfo feedbackInfo) throws NetworkException, ResponseException, InterruptedException;

    /**
     * delete apart of question from the collection
     * 
     * @param questionId
     * @param cOffset
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void deleteCollection(int questionId, int cOffset) throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * add the question to the collection
     * 
     * @param questionId
     * @param cOffset
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void addCollection(int questionId, int cOffset) throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * get verify code that used to register
     * 
     * @param phoneNumber
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void getSMSVerifyCode(String phoneNumber) throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * get verify code that used to reset password
     * 
     * @param phoneNumber
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void getSMSVerifyCodeWhenResetPassword(String phoneNumber) throws NetworkException, ResponseException, InterruptedException,
            BusinessException;

    /**
     * register account by phone number with password and verifyCode
     * 
     * @param phoneNumber
     * @param verifyCode
     * @param password
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void registerByPhone(String phoneNumber, String verifyCode, String password) throws NetworkException, ResponseException,
            InterruptedException, BusinessException;

    /**
     * reset password with phone number, verifycode and password
     *
     * @param phoneNumber
     * @param verifyCode
     * @param password
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void doResetPassword(String phoneNumber, String verifyCode, String password) throws NetworkException, ResponseException,
            InterruptedException, BusinessException;

    /**
     * get practice info of user
     *
     * @return PracticeInfo
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     */
    public PracticeInfo getPracticeInfo() throws NetworkException, ResponseException, InterruptedException;

}
