/*
 * Implements DataService by starting one background task per account operation on the App's task
 * executor and returning its Future. The tasks reach the remote AccountApi and the local
 * UserInfoStore through this object's prefs and repository fields, which the setters must fill
 * first. getPracticeSummaries is the only synchronous method, building its list from
 * PracticeSummary.ALL and the current profile and account info.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api.AccountApi;
import com.pelmetor.uda.api3.CompletionListener;
import com.pelmetor.uda.api3.DataService;
import com.pelmetor.uda.api3.ItemCallback;
import com.pelmetor.uda.api3.PageListener;
import com.pelmetor.uda.api3.ResultCallback;
import com.pelmetor.uda.api3.TaskListener;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.storage.UserInfoStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class DataServiceImpl implements DataService {

    /**
     * Package-private so the task classes in this package can use them through their owner
     * reference.
     */
    AccountApi prefs;
    UserInfoStore repository;

    @Override
    public List getPracticeSummaries() {
        List<PracticeSummary> result = new ArrayList<PracticeSummary>();
        UserProfile userInfo = App.getInstance().getUserProfile();
        // Grade 0 is used when no profile or no grade is loaded.
        int grade = 0;
        if (userInfo != null && userInfo.getGrade() != null) {
            grade = userInfo.getGrade().getGradeId();
        }
        int subject = App.getInstance().getAccountInfo().getSubjectId();
        try {
            // Each entry is cloned so setting the selected flag leaves the shared ALL list
            // untouched. The catch sits outside the loop, so a failed clone ends the scan and
            // returns what was collected; if the third available entry fails, only the first two
            // are returned.
            for (PracticeSummary summary : PracticeSummary.ALL) {
                if (!summary.isAvailableFor(grade)) {
                    continue;
                }
                PracticeSummary copy = (PracticeSummary) summary.clone();
                // Only the entry whose id equals the account's subject id is marked selected.
                if (copy.getId() == subject) {
                    copy.setSelected(true);
                }
                result.add(copy);
            }
        } catch (CloneNotSupportedException ignore) {/* ignore */}
        return result;
    }

    @Override
    public Future selectBook(int subject, int bookId, TaskListener listener) {
        // subject and bookId are passed on as ScheduleTask's start and end.
        return new ScheduleTask(this, listener, subject, bookId).execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future loadUserProfile(int userId, int subject, PageListener callback) {
        // userId and subject become SyncTask's page and pageSize; SyncTask treats page 0 as the
        // first page.
        return new SyncTask(this, callback, userId, subject)
                .execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future loadCachedUser(ItemCallback callback) {
        return new UserInfoTask(this, callback)
                .execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future fetchUser(CompletionListener callback) {
        // With no binding or credentials, LoginTask takes its device-id login path.
        return new LoginTask(this, callback)
                .execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future bindQq(QqBinding binding, TaskListener callback) {
        return new LoginWithTokenTask(this, callback, binding)
                .execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future loginWithQq(QqBinding token, CompletionListener listener) {
        // The binding makes LoginTask log in through AuthService's QQ path.
        return new LoginTask(this, token, listener)
                .execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future updateProfile(UserProfile user, TaskListener callback) {
        return new ProfileDetailTask(this, user, callback).execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future uploadAvatar(File file, TaskListener callback) {
        return new FileDownloadTask(this, callback, file).execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future login(String phone, String password, CompletionListener callback) {
        // A non-empty phone and password make LoginTask use the credentials path.
        return new LoginTask(this, phone, password, callback).execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future bindPhone(String phone, String captcha, String password, TaskListener callback) {
        return new LoginCredentialsTask(this, phone, captcha, password, callback).execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public Future register(String phone, String captcha, String password, ResultCallback callback) {
        return new SubmitTask(this, phone, captcha, password, callback).execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public void updateUserData(String key, Object value, TaskListener callback) {
        // The Future is not returned, so the caller can neither cancel nor await this update.
        new ConfigUpdateTask(this, callback, key, value).execute(
                App.getInstance().getTaskExecutor());
    }

    public void setPrefs(AccountApi prefs) {
        this.prefs = prefs;
    }

    public void setRepository(UserInfoStore repository) {
        this.repository = repository;
    }

}
