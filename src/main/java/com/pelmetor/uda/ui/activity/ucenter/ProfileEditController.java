/*
 * Contract between the profile-edit host and its callers: read or replace the AppUser being
 * edited, switch fragments, report a finished property edit, start a submit or an avatar upload,
 * and receive onSubmitComplete when a job succeeds.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.model.ucenter.AppUser;

import java.io.File;

public interface ProfileEditController {

	public final static String KEY_EDITING_PROFILE = "editing_profile";

	public void switchFragment(Fragment f, String tag);

	public void onPropertyEditComplete(String property);

	public AppUser getEditingData();

	public void uploadAvatar(File f);

	public void onSubmitComplete();

	void setEditingData(AppUser editingData);

	public void submitEditResult();

}
