/*
 * Supplies PagedTask's hooks: fetchCached, fetchRemote, save and onResult forward to typed
 * versions that read the repository, call the account API with page and pageSize, cache the result
 * and publish it. Only page 0 touches the cache and the App's current profile.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.api3.PageListener;
import com.pelmetor.uda.api3.PagedTask;
import com.pelmetor.uda.profile.UserProfile;

// sync profile from remote service
class SyncTask extends PagedTask {

    final int page;
    final int pageSize;
    final DataServiceImpl owner;

    SyncTask(DataServiceImpl owner, PageListener listener, int page, int pageSize) {
        super(listener);
        this.owner = owner;
        this.page = page;
        this.pageSize = pageSize;
    }

    protected void save(UserProfile local) {
        // Null results and every page after the first are not cached; for page 2, save returns
        // without writing.
        if (local == null) {
            return;
        } else if (!isFirstPage()) {
            return;
        }
        owner.repository.setUserInfo(local);
    }

    protected boolean isFirstPage() {
        return page == 0;
    }

    protected UserProfile loadCached() {
        // Cached user info slot 0 is read only for the first page.
        return isFirstPage() ? owner.repository.getUserInfo(0) : null;
    }

    protected UserProfile loadRemote() throws ApiException2, NetworkException {
        return owner.prefs.getUserProfile(page, pageSize);
    }

    protected void onResult(UserProfile data) {
        // Only the first page replaces the App's current profile; the listener is told for every
        // page.
        if (isFirstPage()) {
            App.getInstance().setCurrentProfile(data);
        }
        super.onResult(data);
    }

    @Override
    protected void save(Object data) {
        save((UserProfile) data);
    }

    @Override
    protected void onResult(Object data) {
        onResult((UserProfile) data);
    }

    @Override
    protected Object fetchCached() {
        return loadCached();
    }

    @Override
    protected Object fetchRemote() throws ApiException2, NetworkException {
        return loadRemote();
    }
}
