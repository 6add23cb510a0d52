package com.pelmetor.uda.api3;

import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.profile.UserProfile;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Overloads differ only by listener type. Each starts a background task and returns its Future,
 * except saveSetting, which returns nothing.
 */
public interface DataService {

    // get practice summaries
    List getItems();

    Future loadPage(int page, int pageSize, TaskListener callback);

    Future loadPage(int page, int pageSize, PageListener callback);

    Future fetchItem(ItemCallback callback);

    Future fetchSummary(CompletionListener callback);

    Future fetchUser(QqBinding token, TaskListener callback);

    Future fetchUser(QqBinding token, CompletionListener listener);

    Future fetchDetail(UserProfile user, TaskListener callback);

    Future uploadFile(File file, TaskListener callback);

    Future submit(String phone, String password, CompletionListener callback);

    Future submit(String phone, String captcha, String password, TaskListener callback);

    Future submit(String phone, String captcha, String password, ResultCallback callback);

    /**
     * Runs on the general executor, not the network one.
     */
    void saveSetting(String key, Object value, TaskListener callback);

}
