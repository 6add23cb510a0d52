package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.model.plan.DailyGain;
import com.pelmetor.uda.model.plan.DailyPlan;
import com.pelmetor.uda.model.plan.EventItem;
import com.pelmetor.uda.model.plan.PlanEntry;
import com.pelmetor.uda.model.plan.PlanGain;
import com.pelmetor.uda.model.plan.WeeklySubjectPlan;
import com.pelmetor.uda.model.practice.PracticeInfo;
import com.pelmetor.uda.lesson.LessonPlan;
import com.pelmetor.uda.lesson.PracticeCard;
import com.pelmetor.uda.lesson.StudyPlan;
import com.pelmetor.uda.profile.AbilityReport;
import com.pelmetor.uda.profile.CoinRate;
import com.pelmetor.uda.profile.DownloadItem;
import com.pelmetor.uda.profile.MailSummary;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.rank.RankEntry;
import com.pelmetor.uda.rank.RankProfile;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Return types follow the declarations, not the method names. For example, getPracticeInfo returns
 * PracticeInfo, getWeeklySubjectPlan returns WeeklySubjectPlan and getCurrentUser returns MailSummary,
 * so check the declared type before using a result. Every method can fail with ApiException2 or
 * NetworkException.
 */
public interface AccountApi {
    /**
     * Returns a count for the given event on the given date.
     */
    int countLogins( EventItem event, Date date ) throws ApiException2, NetworkException;

    DailyPlan getDailyStats( Date date ) throws ApiException2, NetworkException;

    PracticeInfo getPracticeInfo( int userId ) throws ApiException2, NetworkException;

    UserProfile getUserAccount( int userId, int type ) throws ApiException2, NetworkException;

    List getAllUsers() throws ApiException2, NetworkException;

    /**
     * Paged by page and pageSize within one group. getAccountLogs, getAccountNotes and
     * getAccountTokens take only a page number.
     */
    List getUserRoles( int userId, int groupId, int page, int pageSize ) throws ApiException2, NetworkException;

    void assignRole( int userId, int groupId, int roleId ) throws ApiException2, NetworkException;

    void updateUserField( int userId, int groupId, int fieldId, String value ) throws ApiException2, NetworkException;

    /**
     * Takes the same QqBinding type that ContentLoader.loadContentWith accepts.
     */
    void setAccountType( QqBinding binding ) throws ApiException2, NetworkException;

    void recordActivity( DailyGain gain, Date date ) throws ApiException2, NetworkException;

    void addLogin( EventItem event ) throws ApiException2, NetworkException;

    void setLoginStatus( EventItem event, int status ) throws ApiException2, NetworkException;

    void addDevice( PlanEntry entry ) throws ApiException2, NetworkException;

    void editWeeklySubjectPlan( WeeklySubjectPlan plan ) throws ApiException2, NetworkException;

    void registerSspSignUp( RankEntry entry ) throws ApiException2, NetworkException;

    void saveAccount( UserProfile profile ) throws ApiException2, NetworkException;

    void saveUserProfile( DownloadItem item ) throws ApiException2, NetworkException;

    void uploadAvatar( File file ) throws ApiException2, NetworkException;

    void requestPasswordReset( String email ) throws ApiException2, NetworkException;

    void registerAccount( String username, String password, String email ) throws ApiException2, NetworkException;

    AbilityReport getAccountInfo( int userId ) throws ApiException2, NetworkException;

    List getAccountsByGroup( int groupId, int page, int pageSize ) throws ApiException2, NetworkException;

    void selectBook( int userId, int groupId ) throws ApiException2, NetworkException;

    void sendVerificationEmail( String email ) throws ApiException2, NetworkException;

    void changePassword( String username, String oldPassword, String newPassword ) throws ApiException2, NetworkException;

    List getAccountHistory( int userId ) throws ApiException2, NetworkException;

    List getAccountLogs( int userId, int page ) throws ApiException2, NetworkException;

    void logout() throws ApiException2, NetworkException;

    void disableAccount( int userId, int groupId, int reason ) throws ApiException2, NetworkException;

    void verifyEmail( String code ) throws ApiException2, NetworkException;

    void resetPassword( String email, String code, String password ) throws ApiException2, NetworkException;

    /**
     * A failed request raises an exception rather than returning false, so callers must handle the
     * exception as well as the boolean.
     */
    boolean isLoggedIn() throws ApiException2, NetworkException;

    MailSummary getCurrentUser() throws ApiException2, NetworkException;

    List getAccountNotes( int userId, int page ) throws ApiException2, NetworkException;

    List getAccountMessages( int userId, int page, int pageSize ) throws ApiException2, NetworkException;

    void deleteAccount( int userId ) throws ApiException2, NetworkException;

    List getAccountTokens( int userId, int page ) throws ApiException2, NetworkException;

    /**
     * Declares no return value. Any new session state is not handed back to the caller.
     */
    void refreshSession() throws ApiException2, NetworkException;

    void revokeToken( int tokenId ) throws ApiException2, NetworkException;

    void suspendAccount( int userId, int groupId, int days ) throws ApiException2, NetworkException;

    PlanGain getPreferences() throws ApiException2, NetworkException;

    PracticeCard getAccountReport( int userId, int groupId, int type ) throws ApiException2, NetworkException;

    List getAccountBadges( int userId ) throws ApiException2, NetworkException;

    WeeklySubjectPlan getWeeklySubjectPlan() throws ApiException2, NetworkException;

    List getAccountSessions( int userId ) throws ApiException2, NetworkException;

    List getAccountEvents( int userId, int page, int pageSize ) throws ApiException2, NetworkException;

    RankProfile getNotificationSettings() throws ApiException2, NetworkException;

    StudyPlan getAccountScore( int userId ) throws ApiException2, NetworkException;

    List getAccountProgress( int userId, int page, int pageSize ) throws ApiException2, NetworkException;

    LessonPlan getAccountSummary( int userId ) throws ApiException2, NetworkException;

    CoinRate getAccountStats() throws ApiException2, NetworkException;
}
