/*
 * Hosts profile editing for subclasses. It keeps the UserProfile being edited, starts avatar
 * uploads and profile submits through the account manager, and saves that profile as JSON so it
 * survives recreation. Both requests show loading first and hand their results to callbacks:
 * success calls saveProfile, failure calls handleError, and the end calls hideLoading. Subclasses
 * decide what saveProfile does.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.BaseActivity;

import java.io.File;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProfileEditBaseActivity extends BaseActivity
        implements ProfileEditHost{


    /**
     * Futures of the latest upload and the latest submit; an unfinished one is cancelled before a
     * new request of the same kind starts.
     */
    private Future uploadTask;
    private Future submitTask;
    private UserProfile editingProfile;


    @Override
    public void uploadAvatar(File avatarFile) {
        if (uploadTask != null && !uploadTask.isDone()) {
            uploadTask.cancel(true);
            uploadTask = null;
        }
        showLoading();

        uploadTask = getApp().getAccountManager().uploadAvatar(avatarFile,
                new AvatarUploadCallback(this));
    }

    /**
     * 提交编辑结果.
     */
    public void submitProfile() {
        if (submitTask != null && !submitTask.isDone()) {
            submitTask.cancel(true);
            submitTask = null;
        }
        showLoading();

        submitTask = getApp().getAccountManager().updateProfile(
                getEditingProfile(),
                new ProfileSaveCallback(this)
        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the profile that onSaveInstanceState stored under "editing_profile"; unparsable
        // JSON leaves the field null, so getEditingProfile starts a fresh one.
        String profileJson = null;
        if (savedInstanceState != null)
            profileJson = savedInstanceState.getString("editing_profile");

        if (!TextUtils.isEmpty(profileJson)) {
            try {
                editingProfile = UserProfile.create(new JSONObject(profileJson));
            } catch (JSONException e) {
                editingProfile = null;
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (submitTask != null && !submitTask.isDone()) {
            submitTask.cancel(true);
            submitTask = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (editingProfile != null) {
            outState.putString("editing_profile", editingProfile.toJson());
        }
    }

    @Override
    public UserProfile getEditingProfile() {
        // Created lazily, so callers never get null, even after a failed restore.
        if (editingProfile == null) {
            editingProfile = new UserProfile();
        }
        return editingProfile;
    }
}
