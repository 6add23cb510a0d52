/*
 * Implements the account API against the server's user, question, video and schedule endpoints.
 * Each method takes a URL template from App configuration by key, fills `{...}` placeholders with
 * String.replace and adds query parameters through UrlUtils. It then sends the request through a
 * BaseApiClient helper (fetchObject, fetchArray, postForm, putForm, postArray, requestObject or
 * postFormUnauthenticated) and turns the JSON reply into model objects. Most parse failures
 * (JSONException) are rethrown as NetworkException, so callers handle only ApiException2 and
 * NetworkException. The class declares no fields, so calls do not depend on one another, except
 * that authenticated calls use whatever session the base class holds.
 */
package com.pelmetor.uda.api2;

import android.content.res.AssetManager;

import com.pelmetor.net.HttpRequest;
import com.pelmetor.net.error.HttpException;
import com.pelmetor.net.error.HttpResponseException;
import com.pelmetor.net.request.MultipartRequest;
import com.pelmetor.uda.App;
import com.pelmetor.uda.api.AccountApi;
import com.pelmetor.uda.api.BaseApiClient;
import com.pelmetor.uda.component.http.JsonResponseHandler;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ServerErrorException;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.model.SpecialItem;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.lesson.LessonPlan;
import com.pelmetor.uda.lesson.PracticeCard;
import com.pelmetor.uda.lesson.StudyPlan;
import com.pelmetor.uda.model.plan.DailyGain;
import com.pelmetor.uda.model.plan.DailyPlan;
import com.pelmetor.uda.model.plan.EventItem;
import com.pelmetor.uda.model.plan.PlanEntry;
import com.pelmetor.uda.model.plan.PlanGain;
import com.pelmetor.uda.model.plan.SubjectPlan;
import com.pelmetor.uda.model.plan.WeeklySubjectPlan;
import com.pelmetor.uda.model.practice.PracticeInfo;
import com.pelmetor.uda.profile.AbilityReport;
import com.pelmetor.uda.profile.CoinRate;
import com.pelmetor.uda.profile.DownloadItem;
import com.pelmetor.uda.profile.FeedItem;
import com.pelmetor.uda.profile.Grade;
import com.pelmetor.uda.profile.Location;
import com.pelmetor.uda.profile.Mail;
import com.pelmetor.uda.profile.MailSummary;
import com.pelmetor.uda.profile.Message;
import com.pelmetor.uda.profile.Option;
import com.pelmetor.uda.profile.School;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.profile.VideoInfo;
import com.pelmetor.uda.profile.WrongCategory;
import com.pelmetor.uda.question.Video;
import com.pelmetor.uda.rank.RankEntry;
import com.pelmetor.uda.rank.RankProfile;
import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.util.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method is an AccountApi operation. List results come back as raw List, so callers
 * must know which element type each one holds (for example SpecialItem, Message or School) and
 * whether the empty case gives null or an empty list.
 */
public class UserApiClient extends BaseApiClient implements AccountApi {

    /**
     * Sends the subject as a query parameter and the target kind and id as form fields. The parsed
     * reply from postForm is discarded, so success is signalled only by the absence of an
     * exception.
     */
    @Override
    public void addCollection(int subject, int kind, int id) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.collections.add");
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        Map<String, String> params = new HashMap<String, String>();
        params.put("target_kind", Integer.toString(kind));
        params.put("target_id", Integer.toString(id));
        postForm(url, params);
    }

    /**
     * Uses the same split as addCollection: the subject goes in the query string and book_id goes
     * in the form body.
     */
    @Override
    public void selectBook(int subject, int bookId) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.book.select");
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        Map<String, String> params = new HashMap<String, String>();
        params.put("book_id", String.valueOf(bookId));
        postForm(url, params);
    }

    /**
     * The JSON object from the plan endpoint is handed directly to RankProfile.fromJson. A
     * JSONException thrown while reading it surfaces as NetworkException.
     */
    @Override
    public RankProfile getSspPlan() throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.ssp_get_plan");
        JSONObject obj = fetchObject(url);
        try {
            return RankProfile.fromJson(obj);
        } catch (JSONException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * A null reply and a missing flag both count as "no new notifications". optBoolean returns the
     * fallback false whenever the key is absent or not a boolean.
     */
    @Override
    public boolean hasNewNotifications() throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.msg.new.get");
        JSONObject json = fetchObject(url);
        if (json != null) {
            return json.optBoolean("has_new_notifications", false);
        } else {
            return false;
        }
    }

    /**
     * Posts with a null parameter map, so the request carries no form fields. The endpoint acts on
     * the URL alone.
     */
    @Override
    public void clearNewNotifications() throws ApiException2, NetworkException {
        postForm(App.getInstance().getConfig("url.api.user.msg.makeold"), null);
    }

    /**
     * The date is sent as a yyyy-MM-dd day string in the device's default time zone. A new
     * SimpleDateFormat is built on every call because that class is not thread-safe and must not
     * be shared between callers.
     */
    @Override
    public DailyPlan getDailyPlan(Date date) throws ApiException2, NetworkException {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String url = App.getInstance().getConfig("url.api.user.get_daily_plan");
        url = UrlUtils.appendQuery(url, "date=" + format.format(date));
        JSONObject obj = fetchObject(url);
        try {
            return DailyPlan.fromJson(obj);
        } catch (JSONException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Makes two requests. If the practice info request returns null, the method returns null
     * without asking for progress data.
     */
    @Override
    public PracticeInfo getPracticeInfo(int subject) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.question.practice.info");
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        JSONObject json = fetchObject(url);
        if (json == null) {
            return null;
        }
        // the radar data comes from the progress endpoint and is merged into the practice info
        String progressUrl = App.getInstance().getConfig("url.api.user.progressInfo");
        progressUrl = UrlUtils.appendQuery(progressUrl, "subject=" + subject);
        progressUrl = UrlUtils.appendQuery(progressUrl, UrlUtils.toFieldsQuery("radar"));
        JSONObject progress = fetchObject(progressUrl);
        // If the progress reply exists but has no "radar" array, optJSONArray gives null.
        // JSONObject.put with a null value removes the key, so any "radar" that came with the
        // practice info is dropped.
        if (progress != null) {
            try {
                json.put("radar", progress.optJSONArray("radar"));
            } catch (JSONException ignored) {
            }
        }
        // Unlike most parsers here, any exception from the PracticeInfo constructor is wrapped,
        // not only JSONException.
        try {
            return new PracticeInfo(json);
        } catch (Exception e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Reads the today-plan endpoint and parses it into a PlanGain, wrapping JSONException as
     * NetworkException.
     */
    @Override
    public PlanGain fetchGain() throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.get_today_plan");
        JSONObject obj = fetchObject(url);
        try {
            return PlanGain.fromJson(obj);
        } catch (JSONException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Creates a plan event for the given day. The status is always sent as 0, whatever the
     * EventItem holds. The new event's id is read from the post reply, and 0 is returned when the
     * reply has no "id" or it is not a number.
     */
    @Override
    public int addEvent(EventItem event, Date date) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.add_event_item");
        Map<String, String> params = new HashMap<String, String>(4);
        params.put("date", new SimpleDateFormat("yyyy-MM-dd").format(date));
        params.put("status", String.valueOf(0));
        params.put("text", event.getText());
        params.put("rule", String.valueOf(event.getRule()));
        JSONObject object = postForm(url, params);
        return object.optInt("id", 0);
    }

    /**
     * The event's id fills the `{id}` path placeholder, and its current status, text and rule are
     * posted as form fields. The whole item is sent, so fields the caller did not change are
     * resent too.
     */
    @Override
    public void updateEvent(EventItem item) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.edit_event_item")
                .replace("{id}", String.valueOf(item.getId()));
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("status", String.valueOf(item.getStatus()));
        params.put("text", item.getText());
        params.put("rule", String.valueOf(item.getRule()));
        postForm(url, params);
    }

    /**
     * The state argument is passed as delete_scope in the query string. The request goes through
     * requestObject, not a form post, and its reply is ignored.
     */
    @Override
    public void deleteEvent(EventItem item, int state) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.delete_event_item")
                .replace("{id}", String.valueOf(item.getId()));
        url = UrlUtils.appendQuery(url, "delete_scope=" + state);
        requestObject(url);
    }

    /**
     * Stores the day's emotion and text, keyed by the same yyyy-MM-dd day format used by
     * getDailyPlan and addEvent.
     */
    @Override
    public void saveGain(DailyGain gain, Date date) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.edit_daily_gain");
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("date", new SimpleDateFormat("yyyy-MM-dd").format(date));
        params.put("emotion", String.valueOf(gain.getEmotion()));
        params.put("text", gain.getText());
        postForm(url, params);
    }

    /**
     * Lists collected items of one fixed kind by filling the `{kind}` placeholder with a constant
     * code. start and size page the list as start and limit.
     */
    @Override
    public List listCollectedSpecials(int subject, int start, int size) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.collections.list")
                .replace("{kind}", "4002");
        url = UrlUtils.appendQuery(url,
                String.format("subject=%d&start=%d&limit=%d", subject, start, size));
        JSONArray array = fetchArray(url, 0);
        // A missing or empty array gives null, not an empty list. Callers must check for null
        // before iterating.
        if ((array == null) || (array.length() <= 0)) {
            return null;
        }
        ArrayList<SpecialItem> events = new ArrayList<SpecialItem>();
        for (int i = 0, len = array.length(); i < len; i++) {
            JSONObject obj = array.optJSONObject(i);
            SpecialItem item = SpecialItem.parse(obj);
            // Elements that SpecialItem.parse rejects (returns null for) are skipped, so the list
            // can be shorter than the server array.
            if (item != null) {
                events.add(item);
            }
        }
        return events;
    }

    @Override
    public List listMessages(int start, int size) throws ApiException2, NetworkException {
        // A size of 0 or less falls back to 20. For example, listMessages(0, 0) requests
        // start=0&limit=20.
        int limit = size;
        if (size <= 0) {
            limit = 20;
        }
        String url = App.getInstance().getConfig("url.api.user.msg.list");
        url = UrlUtils.appendQuery(url, String.format("start=%d&limit=%d", start, limit));
        JSONArray array = fetchArray(url, 0);
        // A null or empty reply returns null. Otherwise messages are kept in server order, and
        // entries that Message.create cannot build are left out.
        if ((array == null) || (array.length() <= 0)) {
            return null;
        }
        LinkedList<Message> messages = new LinkedList<Message>();
        for (int i = 0, len = array.length(); i < len; i++) {
            JSONObject messageJson = array.optJSONObject(i);
            Message message = Message.create(messageJson);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * The message id replaces `{id}` in the path, and the post carries no form fields.
     */
    @Override
    public void markMessageRead(int id) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.msg.read");
        url = url.replace("{id}", String.valueOf(id));
        postForm(url, null);
    }

    /**
     * Requests one row (start=0, limit=1) with only the "mails" and "unread" fields, which is
     * enough to build the summary. The mailbox placeholder gets a fixed id, the same one used by
     * markMailsRead and listMails. The reply is passed to MailSummary even when fetchObject
     * returned null.
     */
    @Override
    public MailSummary getMailSummary() throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.mail.uda.get");
        url = url.replace("{id}", "98");
        url = UrlUtils.appendQuery(url, String.format("start=%d&limit=%d", 0, 1));
        url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery("mails,unread"));
        JSONObject json = fetchObject(url);
        return new MailSummary(json);
    }

    /**
     * Sends a PUT with no form fields to the mailbox URL, using the same fixed `{id}` as the mail
     * listing methods.
     */
    @Override
    public void markMailsRead() throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.msg.uda.read");
        url = url.replace("{id}", "98");
        putForm(url, null);
    }

    /**
     * Uses the same mailbox endpoint as getMailSummary but asks only for the "mails" field.
     * pageIndex is sent as the start value unchanged, so it is an offset as the server reads it.
     */
    @Override
    public List listMails(int pageIndex, int pageSize) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.mail.uda.get");
        url = url.replace("{id}", "98");
        url = UrlUtils.appendQuery(url, String.format("start=%d&limit=%d", pageIndex, pageSize));
        url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery("mails"));
        JSONObject json = fetchObject(url);
        // Returns null both when the reply is null and when it has no "mails" array or the array
        // is empty.
        if (json == null) {
            return null;
        }
        LinkedList<Mail> mails = null;
        JSONArray mailsJson = json.optJSONArray("mails");
        if ((mailsJson != null) && (mailsJson.length() > 0)) {
            mails = new LinkedList<Mail>();
            for (int i = 0, len = mailsJson.length(); i < len; i++) {
                JSONObject mailJson = mailsJson.optJSONObject(i);
                Mail mail = new Mail(mailJson);
                if (mail != null) {
                    mails.add(mail);
                }
            }
        }
        return mails;
    }

    /**
     * The message id fills `{id}`, and the request goes through requestObject like the other
     * delete calls.
     */
    @Override
    public void deleteMessage(int id) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.msg.delete");
        url = url.replace("{id}", String.valueOf(id));
        requestObject(url);
    }

    /**
     * Fills the five sign-up form fields from RankEntry getters, turning the two int getters into
     * strings. The request goes out as an authenticated form post.
     */
    @Override
    public void registerSspSignUp(RankEntry entry) throws ApiException2, NetworkException {
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("name", entry.getName());
        params.put("phone", entry.getAvatarUrl());
        params.put("qq_number", entry.getTitle());
        params.put("grade", String.valueOf(entry.getPosition()));
        params.put("school", String.valueOf(entry.getScore()));
        String url = App.getInstance().getConfig("url.api.user.ssp_sign_up");
        postForm(url, params);
    }

    /**
     * The plan id fills `{id}`. The try block also wraps fetchObject, but only JSONException is
     * converted; ApiException2 and NetworkException from the fetch pass through unchanged.
     */
    @Override
    public StudyPlan fetchSchedule(int planId) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.schedules.list");
        url = url.replace("{id}", String.valueOf(planId));
        try {
            JSONObject json = fetchObject(url);
            return StudyPlan.fromJson(json);
        } catch (JSONException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Three values travel three ways: the book id goes in the path, the subject in the query
     * string, and the schedule id in the form body.
     */
    @Override
    public void updateScheduleEntry(int subject, int bookId, int scheduleId) throws ApiException2 ,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.syn_schedule")
                .replace("{book_id}", String.valueOf(bookId));
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        Map<String, String> params = new HashMap<String, String>();
        params.put("schedule_id", String.valueOf(scheduleId));
        postForm(url, params);
    }

    /**
     * Both path placeholders must be filled before the subject is appended, because appendQuery
     * works on the finished path. The parsed card is returned without JSONException handling, so
     * any parse failure in PracticeCard.fromJson propagates as is.
     */
    @Override
    public PracticeCard fetchCard(int lessonId, int cardId, int subject) throws
            ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.get_section_detail");
        url = url.replace("{lesson_plan_id}", String.valueOf(lessonId));
        url = url.replace("{card_id}", String.valueOf(cardId));
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        JSONObject json = fetchObject(url);
        return PracticeCard.fromJson(json);
    }

    /**
     * Sends the whole week as one JSON array body, with one object per day in the order of
     * plan.getDayPlans(). Each object is {"week_day": ..., "subject_ids": [...]}, listing only
     * summaries whose isSelected() is true. For example, a day with summaries 5, 7 and 9 where
     * only 7 is selected sends subject_ids [7]. A day with nothing selected is still sent, with an
     * empty array.
     */
    @Override
    public void editWeeklySubjectPlan(WeeklySubjectPlan plan) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.edit_weekly_subject_plan");
        JSONArray body = new JSONArray();
        List<SubjectPlan> subjectPlans = plan.getDayPlans();
        final int daysCount = subjectPlans.size();
        for (int i = 0; i < daysCount; i++) {
            JSONObject dayPlanObj = new JSONObject();
            SubjectPlan dayPlan = subjectPlans.get(i);
            try {
                dayPlanObj.put("week_day", dayPlan.getWeekDay());
                List<PracticeSummary> summaries = dayPlan.getSubjects();
                int length = summaries.size();
                JSONArray selectedIdsArray = new JSONArray();
                for (int j = 0; j < length; j++) {
                    PracticeSummary summary = summaries.get(j);
                    if (!summary.isSelected()) {
                        continue;
                    }
                    selectedIdsArray.put(summary.getId());
                }
                dayPlanObj.put("subject_ids", selectedIdsArray);
                body.put(dayPlanObj);
            } catch (JSONException ignored) {
            }
        }
        postArray(url, body);
    }

    /**
     * Both weekly target values are posted as strings straight from the PlanEntry.
     */
    @Override
    public void saveWeeklyTarget(PlanEntry entry) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.edit_weekly_target");
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("week_target", entry.getWeekTarget());
        params.put("week_target_reward", entry.getWeekTargetReward());
        postForm(url, params);
    }

    /**
     * Creates an account from a phone number, the SMS code obtained through sendRegisterCode, and
     * a password. Like sendRegisterCode and the reset calls, it uses the unauthenticated post
     * helper.
     */
    @Override
    public void registerWithPhone(String phoneNumber, String validationCode,
                               String newPassword) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.registerwithphone");
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("phone_number", phoneNumber);
        params.put("validation_code", validationCode);
        params.put("password", newPassword);
        postFormUnauthenticated(url, params);
    }

    /**
     * A null reply gives null and an empty array gives an empty list. Unlike most list methods
     * here, one element that is not a JSON object aborts the whole call with NetworkException
     * instead of being skipped.
     */
    @Override
    public List listCollectionKinds(int subject) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.collections.kinds");
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        JSONArray array = fetchArray(url, 0);
        if (array != null) {
            int len = array.length();
            List<Option> options = new LinkedList<Option>();
            for (int i = 0; i < len; i++) {
                try {
                    options.add(new Option(array.getJSONObject(i)));
                } catch (JSONException e) {
                    throw new NetworkException(e);
                }
            }
            return options;
        }
        return null;
    }

    /**
     * The lesson id fills `{lesson_id}`, and the reply is parsed by LessonPlan.fromJson with
     * JSONException wrapped.
     */
    @Override
    public LessonPlan getLessonPlan(int lessonId) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.get_lesson_cards");
        url = url.replace("{lesson_id}", String.valueOf(lessonId));
        JSONObject json = fetchObject(url);
        try {
            return LessonPlan.fromJson(json);
        } catch (JSONException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Both ids are placed in the path. A null reply gives null, an empty array gives an empty
     * list, and elements that School.parse rejects are skipped.
     */
    @Override
    public List getSchoolList(int areaId, int gradeId) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.getschoollist");
        url = url.replace("{areaId}", String.valueOf(areaId)).replace("{gradeId}",
                String.valueOf(gradeId));
        JSONArray array = fetchArray(url, 0);
        if (array == null) {
            return null;
        }
        ArrayList<School> schools = new ArrayList<School>();
        for (int i = 0, size = array.length(); i < size; i++) {
            JSONObject item = array.optJSONObject(i);
            School school = School.parse(item);
            if (school != null) {
                schools.add(school);
            }
        }
        return schools;
    }

    /**
     * The format string puts its arguments in order subject, type, start, limit, with type fixed
     * at 0. For example, subjectId 3, category 1 and pageSize 20 produce
     * "subject=3&type=0&start=1&limit=20".
     */
    @Override
    public List listSpecials(int subjectId, int category, int pageSize) throws
            ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.special.list");
        url = UrlUtils.appendQuery(url,
                String.format("subject=%d&type=%d&start=%d&limit=%d", subjectId, 0, category,
                        pageSize));
        // A null array gives null. Otherwise items that SpecialItem.parse cannot read are skipped.
        JSONArray array = fetchArray(url, 0);
        if (array == null) {
            return null;
        }
        ArrayList<SpecialItem> specialItems = new ArrayList<SpecialItem>();
        for (int i = 0, size = array.length(); i < size; i++) {
            JSONObject item = array.optJSONObject(i);
            SpecialItem specialItem = SpecialItem.parse(item);
            if (specialItem != null) {
                specialItems.add(specialItem);
            }
        }
        return specialItems;
    }

    /**
     * The area id fills `{parentId}`, so the result lists the locations under that area. A null
     * reply gives null, and entries that Location.parse rejects are skipped.
     */
    @Override
    public List getAreaList(int areaId) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.getarealist");
        url = url.replace("{parentId}", String.valueOf(areaId));
        JSONArray array = fetchArray(url, 0);
        if (array == null) {
            return null;
        }
        ArrayList<Location> locations = new ArrayList<Location>();
        for (int i = 0, size = array.length(); i < size; i++) {
            JSONObject item = array.optJSONObject(i);
            Location location = Location.parse(item);
            if (location != null) {
                locations.add(location);
            }
        }
        return locations;
    }

    /**
     * Returns null when the reply is null. Any element that cannot be read as a JSON object ends
     * the call with NetworkException, so a partial list is never returned.
     */
    @Override
    public List listWrongCategories(int subjectId) throws ApiException2, NetworkException {
        String url = UrlUtils.appendQuery(App.getInstance().getConfig("url.api.question.wrong.category"),
                "subject=" + subjectId);
        JSONArray objs = fetchArray(url, 0);
        List<WrongCategory> reviews = null;
        if (objs != null) {
            int len = objs.length();
            reviews = new LinkedList<WrongCategory>();
            for (int i = 0; i < len; i++) {
                try {
                    reviews.add(new WrongCategory(objs.getJSONObject(i)));
                } catch (JSONException e) {
                    throw new NetworkException(e);
                }
            }
        }
        return reviews;
    }

    /**
     * Parses the fortune reply with CoinRate.parse, wrapping JSONException as NetworkException.
     */
    @Override
    public CoinRate getFortune() throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.get_my_fortune");
        JSONObject json = fetchObject(url);
        try {
            return CoinRate.parse(json);
        } catch (JSONException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * The format puts its arguments in order subject, type, start, limit, with type fixed to
     * "all". For example, subjectId 2, category 0 and pageSize 10 give
     * "subject=2&type=all&start=0&limit=10".
     */
    @Override
    public List listVideos(int subjectId, int category, final int pageSize) throws
            ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.video.list");
        url = UrlUtils.appendQuery(url,
                String.format("subject=%d&type=%s&start=%d&limit=%d", subjectId, "all",
                        category, pageSize));
        JSONArray array = fetchArray(url, 0);
        if (array != null) {
            int len = array.length();
            List<Video> videos = new ArrayList<Video>();
            // Every element is kept. optJSONObject returns null for an entry that is not an
            // object, and that null is passed to the Video constructor instead of being filtered
            // out.
            for (int i = 0; i < len; i++) {
                videos.add(new Video(array.optJSONObject(i)));
            }
            return videos;
        }

        return null;
    }

    /**
     * Uses the same progress endpoint that getPracticeInfo uses for its radar data, but requests
     * five fields so the full report can be built. A null reply gives null.
     */
    @Override
    public AbilityReport getAbilityReport(int subjectId) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.progressInfo");
        url = UrlUtils.appendQuery(url, "subject=" + subjectId);
        url = UrlUtils.appendQuery(url, UrlUtils.toFieldsQuery(
                "ability,total_question_count,correct_rate,radar,practice_record"));
        JSONObject json = fetchObject(url);
        if (json == null) {
            return null;
        } else {
            try {
                return new AbilityReport(json);
            } catch (JSONException e) {
                throw new NetworkException(e);
            }
        }
    }

    /**
     * All three target numbers are sent as strings alongside the free-text body. The post is
     * authenticated, so a session is needed.
     */
    @Override
    public void submitErratum(int targetType, int targetKind, int targetId, String body) throws
            ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.erratum.submit");
        Map<String, String> params = new HashMap<String, String>();
        params.put("target_type", String.valueOf(targetType));
        params.put("target_kind", String.valueOf(targetKind));
        params.put("target_id", String.valueOf(targetId));
        params.put("body", body);
        postForm(url, params);
    }

    /**
     * Requests an SMS code for binding a phone to the signed-in account. Unlike sendRegisterCode
     * and sendResetCode, it uses the authenticated postForm.
     */
    @Override
    public void sendBindPhoneCode(String phoneNumber) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.bindphone.getsmsverifycode");
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone_number", phoneNumber);
        postForm(url, map);
    }

    /**
     * Fills `{kind}` with a fixed constant so that only that collection kind is listed. A null or
     * empty array gives null.
     */
    @Override
    public List listCollectedVideos(int subjectId, int start, int limit) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.collections.list")
                .replace("{kind}", String.valueOf(2004));
        url = UrlUtils.appendQuery(url,
                String.format("subject=%d&start=%d&limit=%d", subjectId, start, limit));
        JSONArray array = fetchArray(url, 0);
        if ((array == null) || (array.length() <= 0)) {
            return null;
        }
        ArrayList<VideoInfo> games = new ArrayList<VideoInfo>();
        // Every element becomes a VideoInfo with no null filter, so an entry that is not an object
        // reaches the constructor as null.
        for (int i = 0, len = array.length(); i < len; i++) {
            JSONObject obj = array.optJSONObject(i);
            VideoInfo item = new VideoInfo(obj);
            games.add(item);
        }
        return games;
    }

    /**
     * Both kind and id go into the path, and the subject goes into the query string. The request
     * uses requestObject, and its reply is ignored.
     */
    @Override
    public void deleteCollection(int subject, int kind, int id) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.collections.delete")
                .replace("{kind}", String.valueOf(kind)).replace("{id}", String.valueOf(id));
        url = UrlUtils.appendQuery(url, "subject=" + subject);
        requestObject(url);
    }

    /**
     * When userId is positive it is added as a path segment followed by a slash. For example,
     * userId 42 turns the base URL B into B + "42/". When it is 0 or negative the base URL is used
     * as is. The subject query is added only for a positive subject, and the long field list is
     * always added.
     */
    @Override
    public UserProfile getUserProfile(int userId, int subject) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.profile.get");
        if (userId > 0) {
            url += (userId + "/");
        }
        if (subject > 0) {
            url = UrlUtils.appendQuery(url, "subject=" + subject);
        }
        url = UrlUtils.appendQuery(url,
                UrlUtils.toFieldsQuery("teacher_intro,id,username,phone,qq_openid,gender,exam,"
                        + "school,grade,location,title,question_count,capability,seconds,level,"
                        + "role,experience,behavior_exp,avatar,selected_books,is_Xstudent"));
        // Unlike the other reads, this fetch goes through fetchObjectVersioned with version 1. The
        // result is handed to UserProfile.create.
        JSONObject json = fetchObjectVersioned(url, 1);
        return UserProfile.create(json);
    }

    /**
     * Unlike listCollectedSpecials and listCollectedVideos, a null reply gives an empty list,
     * never null, so callers can iterate without a null check.
     */
    @Override
    public List listCollections(int subject, int kind, int start, int limit) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.collections.list");
        url = url.replace("{kind}", String.valueOf(kind));
        url = UrlUtils.appendQuery(url,
                String.format("subject=%d&start=%d&limit=%d", subject, start, limit));
        JSONArray array = fetchArray(url, 0);
        List<FeedItem> collections = new ArrayList<FeedItem>();
        if (array == null) {
            return collections;
        }
        for (int i = 0, len = array.length(); i < len; i++) {
            JSONObject item = array.optJSONObject(i);
            FeedItem collection = FeedItem.parse(item);
            if (collection != null) {
                collections.add(collection);
            }
        }
        return collections;
    }

    @Override
    public List getGrades() throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.gradAndExamInfo");
        // the grade/exam list is read from the bundled assets
        AssetManager assets = App.getInstance().getAssets();
        InputStream stream = null;
        JSONArray array;
        try {
            stream = assets.open("meta/grade_exam.json");
            array = new JSONArray(IoUtils.readText(stream));
        } catch (IOException e) {
            throw new ApiException2(e);
        } catch (JSONException e) {
            throw new NetworkException(e);
        } finally {
            IoUtils.closeQuietly(stream);
        }

        // Entries that Grade.parse rejects are skipped, and asset order is kept.
        List<Grade> grades = new LinkedList<Grade>();
        for (int i = 0, size = array.length(); i < size; i++) {
            JSONObject item = array.optJSONObject(i);
            Grade grade = Grade.parse(item);
            if (grade != null) {
                grades.add(grade);
            }
        }
        return grades;
    }

    /**
     * Links a QQ login to the current account. The app key comes from the id.api.auth.clientId
     * config entry, and the token expiry is sent as a decimal string.
     */
    @Override
    public void bindQq(QqBinding binding) throws ApiException2, NetworkException {
        App app = App.getInstance();
        String url = app.getConfig("url.api.user.bind.qq");
        Map<String, String> params = new HashMap<String, String>();
        params.put("openid", binding.getOpenId());
        params.put("qq_access_token", binding.getAccessToken());
        params.put("expires_in", String.valueOf(binding.getExpiresIn()));
        params.put("app_key", app.getConfig("id.api.auth.clientId"));
        postForm(url, params);
    }

    /**
     * Sends feedback as a multipart request built here instead of through the base-class helpers.
     * Fields are copied from DownloadItem getters: the title becomes "content", the URL becomes
     * "app_version", and so on, and getFile() is attached as "image".
     */
    @Override
    public void submitFeedback(DownloadItem item) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.feedback.submit");
        Map<String, Object> parts = new HashMap<String, Object>();
        parts.put("content", item.getTitle());
        parts.put("app_version", item.getUrl());
        parts.put("device", item.getThumbnailUrl());
        parts.put("platform", String.valueOf(item.getType()));
        parts.put("system", item.getSubtitle());
        parts.put("image", item.getFile());
        HttpRequest request = new MultipartRequest(url, parts);
        // The Authorization header is taken from the current session token, so this call needs a
        // signed-in session. The Accept header asks for version 1 JSON.
        request.addHeader("Authorization", getSession().getToken().getAuthorization());
        request.addHeader("Accept", "application/json; version=1");
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            getExecutor().execute(request, handler);
        } catch (IOException e) {
            throw new ApiException2(e);
        } catch (HttpResponseException e) {
            throw new ApiResponseException(e);
        } catch (ServerErrorException e) {
            throw new ApiException(e.getCode(), e.getMessage());
        } catch (HttpException e) {
            throw new NetworkException();
        }
    }

    /**
     * Reads the weekly plan that editWeeklySubjectPlan writes back, wrapping JSONException as
     * NetworkException.
     */
    @Override
    public WeeklySubjectPlan getWeeklySubjectPlan() throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.get_weekly_subject_plan");
        JSONObject obj = fetchObject(url);
        try {
            return WeeklySubjectPlan.fromJson(obj);
        } catch (JSONException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Posts the avatar file as the only multipart part to the same profile update URL that
     * updateUserProfile uses for form fields.
     */
    @Override
    public void uploadAvatar(File file) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.profile.update");
        Map<String, Object> parts = new HashMap<String, Object>();
        parts.put("avatar", file);
        HttpRequest request = new MultipartRequest(url, parts);
        // The multipart body is built and set explicitly before execution. Headers are then added,
        // and the reply is handled with the same exception mapping as submitFeedback.
        request.setBody(request.buildBody());
        request.addHeader("Authorization", getSession().getToken().getAuthorization());
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            getExecutor().execute(request, handler);
        } catch (IOException e) {
            throw new ApiException2(e);
        } catch (HttpResponseException e) {
            throw new ApiResponseException(e);
        } catch (ServerErrorException e) {
            throw new ApiException(e.getCode(), e.getMessage());
        } catch (HttpException e) {
            throw new NetworkException();
        }
    }

    /**
     * Only fields that are set are sent: grade, exam, location and school when they are not null,
     * gender when it is not 0, and username when it is not null. For example, a profile with only
     * gender 2 and a username posts just those two fields. A profile with nothing set posts an
     * empty form.
     */
    @Override
    public void updateUserProfile(UserProfile profile) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.profile.update");
        Map<String, String> params = new HashMap<String, String>();
        if (profile.getGrade() != null) {
            params.put("grade", String.valueOf(profile.getGrade().getGradeId()));
        }
        if (profile.getExam() != null) {
            params.put("exam", String.valueOf(profile.getExam().getId()));
        }
        if (profile.getLocation() != null) {
            params.put("location", String.valueOf(profile.getLocation().getId()));
        }
        if (profile.getSchool() != null) {
            params.put("school", String.valueOf(profile.getSchool().getId()));
        }
        if (profile.getGender() != 0) {
            params.put("gender", String.valueOf(profile.getGender()));
        }
        if (profile.getUsername() != null) {
            params.put("username", profile.getUsername());
        }
        postForm(url, params);
    }

    /**
     * Asks the server to text a registration code. The call is unauthenticated because it runs
     * before an account exists for the number.
     */
    @Override
    public void sendRegisterCode(String phoneNumber) throws ApiException2,
            NetworkException {
        String url = App.getInstance().getConfig("url.api.user.getsmsverifycode");
        Map<String, String> parts = new HashMap<String, String>(1);
        parts.put("phone_number", phoneNumber);
        postFormUnauthenticated(url, parts);
    }

    /**
     * Sends the same three fields as registerWithPhone, but the parameter order is phone,
     * password, code, so callers must pass the arguments in this order.
     */
    @Override
    public void bindPhone(String phoneNumber, String password,
                                String verificationCode) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.bind.phone");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNumber);
        params.put("password", password);
        params.put("validation_code", verificationCode);
        // Unlike registration and the reset flow, this call goes through postForm
        // rather than the unauthenticated variant.
        postForm(url, params);
    }

    /**
     * Requests a password-reset SMS code without a session. The code is later passed to
     * resetPassword.
     */
    @Override
    public void sendResetCode(String phoneNumber) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.password.reset.smsverifycode");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNumber);
        postFormUnauthenticated(url, params);
    }

    /**
     * The parameter order is phone, code, password, unlike bindPhone. All three values are posted
     * without authentication.
     */
    @Override
    public void resetPassword(String phoneNumber, String verificationCode, String password) throws
            ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.user.password.reset");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phoneNumber);
        params.put("password", password);
        params.put("validation_code", verificationCode);
        postFormUnauthenticated(url, params);
    }
}
