package com.pelmetor.uda.api3;

import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.profile.UserProfile;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The account's tasks: sign-in, register, binding, profile and the user data. Each starts a
 * background task and returns its Future, except updateUserData, which returns nothing.
 */
public interface DataService {

    // get practice summaries
    List getPracticeSummaries();

    Future selectBook(int subject, int bookId, TaskListener callback);

    Future loadUserProfile(int userId, int subject, PageListener callback);

    Future loadCachedUser(ItemCallback callback);

    Future fetchUser(CompletionListener callback);

    Future bindQq(QqBinding token, TaskListener callback);

    Future loginWithQq(QqBinding token, CompletionListener listener);

    Future updateProfile(UserProfile user, TaskListener callback);

    Future uploadAvatar(File file, TaskListener callback);

    Future login(String phone, String password, CompletionListener callback);

    Future bindPhone(String phone, String captcha, String password, TaskListener callback);

    Future register(String phone, String captcha, String password, ResultCallback callback);

    /**
     * Runs on the general executor, not the network one.
     */
    void updateUserData(String key, Object value, TaskListener callback);

}
