/*
 * Holds the AppUser being edited and runs two kinds of background job on the app's serial
 * executor: profile submission and avatar upload. Each job kind keeps its own Future, and starting
 * one cancels an unfinished job of the same kind. Both jobs send their data, fetch the profile
 * again, write it to the user DAO, then set it as the app user and call onSubmitComplete. A
 * progress dialog is shown while a job runs. Subclasses supply the fragment switching and the
 * completion callbacks.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.api.UserApi;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.model.ucenter.AppUser;
import com.pelmetor.uda.ui.activity.BaseActivity;

import java.io.File;
import java.util.concurrent.Future;

public abstract class ProfileEditActivity extends BaseActivity implements ProfileEditController {

	private static final String TAG = "UserProfileEditActivity";

	private AppUser mEditingUser;
	private Future<?> mProfileUpdateTask;
	private Future<?> mAvatarUploadTask;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the profile-update task is cancelled on destroy; an avatar upload keeps running.
		if (mProfileUpdateTask != null && !mProfileUpdateTask.isDone()) {
			mProfileUpdateTask.cancel(true);
			mProfileUpdateTask = null;
		}
	}

	@Override
	public void submitEditResult() {
		if (mProfileUpdateTask != null && !mProfileUpdateTask.isDone()) {
			mProfileUpdateTask.cancel(true);
			mProfileUpdateTask = null;
		}
		// Submits the current editing object; if none was set, getEditingData creates an empty
		// AppUser first.
		mProfileUpdateTask = new SubmitEditedProfileController(getEditingData()).execute(getApp().getSerialExecutor());
	}

	@Override
	public AppUser getEditingData() {
		// Created lazily, so callers always get a non-null object to fill in.
		if (mEditingUser == null) {
			mEditingUser = new AppUser();
		}
		return mEditingUser;
	}

	@Override
	public void uploadAvatar(File f) {
		if (mAvatarUploadTask != null && !mAvatarUploadTask.isDone()) {
			mAvatarUploadTask.cancel(true);
			mAvatarUploadTask = null;
		}
		mAvatarUploadTask = new UploadAvatorController(f).execute(getApp().getSerialExecutor());
	}

	@Override
	public void setEditingData(AppUser editingData) {
		this.mEditingUser = editingData;
	}

	private class SubmitEditedProfileController extends AsyncController<AppUser> {

		private AppUser mUser;

		public SubmitEditedProfileController() {
			super();
		}

		public SubmitEditedProfileController(AppUser user) {
			super();
			this.mUser = user;
		}

		@Override
		public void onStart() {
			showProgressDialog();
		}

		@Override
		public AppUser doInBackground() throws Exception {
			UserApi userApi = getApp().getUserApi();
			userApi.updateUserProfile(mUser);
			AppUser user = userApi.getUserProfile(0);
			getApp().getUserDao().update(user);
			return user;
		}

		@Override
		public void onSuccess(AppUser result) {
			// Runs only after the update, the re-fetch and the DAO write have all succeeded; any
			// exception from them goes to onError instead.
			getApp().setUser(result);
			onSubmitComplete();
		}

		@Override
		public void onError(Exception e) {
			dealWithException(e);
		}

		@Override
		public void onFinished() {
			hideProgressDialog();
		}
	}

	/**
	 * Reuses the parent's progress dialog, success and error handling; only the background work
	 * differs. It calls the no-argument constructor, so the inherited mUser stays null.
	 */
	private class UploadAvatorController extends SubmitEditedProfileController {

		private File mAvatarFile;

		public UploadAvatorController(File f) {
			super();
			this.mAvatarFile = f;
		}

		@Override
		public AppUser doInBackground() throws Exception {
			UserApi userApi = getApp().getUserApi();
			// The avatar is uploaded first, then the profile is fetched again so the stored user
			// reflects the new avatar.
			userApi.uploadUserAvator(mAvatarFile);
			AppUser user = userApi.getUserProfile(0);
			getApp().getUserDao().update(user);
			return user;
		}
	}

}
