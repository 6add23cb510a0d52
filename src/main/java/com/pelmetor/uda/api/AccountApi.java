/*
 * Declares the account-side server calls a client can make: reading and editing the profile,
 * grades and area or school lists, daily and weekly plans with their events and gains,
 * collections, messages and mails, phone and QQ binding, and book and schedule choices. The
 * interface holds no state and declares no required call order. Every list result is a raw List,
 * so callers must know what element type each call yields because the signature does not say.
 */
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
 * The account's calls on the API server: profile, plans, collections, messages, schedules and SSP.
 * Every method can fail with ApiException2 or NetworkException.
 */
public interface AccountApi {
    /**
     * Adds the event on the given date and returns the id the server gives it.
     */
    int addEvent( EventItem event, Date date ) throws ApiException2, NetworkException;

    /**
     * The day is chosen by a Date, as in addEvent and saveGain, while updateEvent and deleteEvent
     * identify their target by the EventItem alone.
     */
    DailyPlan getDailyPlan( Date date ) throws ApiException2, NetworkException;

    PracticeInfo getPracticeInfo( int subject ) throws ApiException2, NetworkException;

    UserProfile getUserProfile( int userId, int subject ) throws ApiException2, NetworkException;

    List getGrades() throws ApiException2, NetworkException;

    /**
     * Paged by start and limit within one subject and kind.
     */
    List listCollections( int subject, int kind, int start, int limit ) throws ApiException2, NetworkException;

    /**
     * Takes the same subject, kind and id triple as deleteCollection, and the same subject and
     * kind pair that listCollections filters on.
     */
    void addCollection( int subject, int kind, int id ) throws ApiException2, NetworkException;

    void submitErratum( int targetType, int targetKind, int targetId, String body ) throws ApiException2, NetworkException;

    /**
     * Takes the same QqBinding type that ContentLoader.loginWithQq accepts.
     */
    void bindQq( QqBinding binding ) throws ApiException2, NetworkException;

    void saveGain( DailyGain gain, Date date ) throws ApiException2, NetworkException;

    void updateEvent( EventItem item ) throws ApiException2, NetworkException;

    /**
     * Unlike updateEvent, deletion takes an extra int state alongside the item.
     */
    void deleteEvent( EventItem item, int state ) throws ApiException2, NetworkException;

    void saveWeeklyTarget( PlanEntry entry ) throws ApiException2, NetworkException;

    void editWeeklySubjectPlan( WeeklySubjectPlan plan ) throws ApiException2, NetworkException;

    void registerSspSignUp( RankEntry entry ) throws ApiException2, NetworkException;

    void updateUserProfile( UserProfile profile ) throws ApiException2, NetworkException;

    void submitFeedback( DownloadItem item ) throws ApiException2, NetworkException;

    void uploadAvatar( File file ) throws ApiException2, NetworkException;

    void sendRegisterCode( String phoneNumber ) throws ApiException2, NetworkException;

    /**
     * The three phone flows take their strings in different orders: here the password comes before
     * the code, while registerWithPhone and resetPassword take the code second and the password
     * last. Swapping arguments still compiles because all three are Strings.
     */
    void bindPhone( String phoneNumber, String password, String verificationCode ) throws ApiException2, NetworkException;

    AbilityReport getAbilityReport( int subjectId ) throws ApiException2, NetworkException;

    List listCollectedVideos( int subjectId, int start, int limit ) throws ApiException2, NetworkException;

    void selectBook( int subject, int bookId ) throws ApiException2, NetworkException;

    void sendBindPhoneCode( String phoneNumber ) throws ApiException2, NetworkException;

    void registerWithPhone( String phoneNumber, String validationCode, String newPassword ) throws ApiException2, NetworkException;

    List getAreaList( int areaId ) throws ApiException2, NetworkException;

    /**
     * Takes the same areaId that getAreaList takes, narrowed further by gradeId.
     */
    List getSchoolList( int areaId, int gradeId ) throws ApiException2, NetworkException;

    void clearNewNotifications() throws ApiException2, NetworkException;

    void deleteCollection( int subject, int kind, int id ) throws ApiException2, NetworkException;

    void sendResetCode( String phoneNumber ) throws ApiException2, NetworkException;

    void resetPassword( String phoneNumber, String verificationCode, String password ) throws ApiException2, NetworkException;

    boolean hasNewNotifications() throws ApiException2, NetworkException;

    MailSummary getMailSummary() throws ApiException2, NetworkException;

    List listMessages( int start, int size ) throws ApiException2, NetworkException;

    /**
     * Takes a page size but no start or index, as does listVideos, so only a first page can be
     * asked for through this signature.
     */
    List listSpecials( int subjectId, int category, int pageSize ) throws ApiException2, NetworkException;

    void markMessageRead( int id ) throws ApiException2, NetworkException;

    /**
     * Pages by pageIndex and pageSize, whereas listMessages takes start and size; the signature
     * does not say whether pageIndex counts from zero or one.
     */
    List listMails( int pageIndex, int pageSize ) throws ApiException2, NetworkException;

    void markMailsRead() throws ApiException2, NetworkException;

    void deleteMessage( int id ) throws ApiException2, NetworkException;

    /**
     * Takes subject and bookId in the same order as selectBook, with scheduleId added last.
     */
    void updateScheduleEntry( int subject, int bookId, int scheduleId ) throws ApiException2, NetworkException;

    PlanGain fetchGain() throws ApiException2, NetworkException;

    /**
     * The subject comes last here, unlike most calls in this interface, where it comes first.
     */
    PracticeCard fetchCard( int lessonId, int cardId, int subject ) throws ApiException2, NetworkException;

    List listWrongCategories( int subjectId ) throws ApiException2, NetworkException;

    WeeklySubjectPlan getWeeklySubjectPlan() throws ApiException2, NetworkException;

    List listCollectionKinds( int subject ) throws ApiException2, NetworkException;

    List listCollectedSpecials( int subject, int start, int size ) throws ApiException2, NetworkException;

    RankProfile getSspPlan() throws ApiException2, NetworkException;

    StudyPlan fetchSchedule( int planId ) throws ApiException2, NetworkException;

    List listVideos( int subjectId, int category, int pageSize ) throws ApiException2, NetworkException;

    LessonPlan getLessonPlan( int lessonId ) throws ApiException2, NetworkException;

    CoinRate getFortune() throws ApiException2, NetworkException;
}
