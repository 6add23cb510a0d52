/*
 * Routes a deep-link path to its screen when an activity starts. The path comes from the launching
 * intent's "_path" extra or, if that is absent, from the copy DispatcherPrepareInterceptor stored
 * in preferences. The stored copy is cleared before dispatch, so a saved path opens its screen
 * only once. The interceptor always returns false, so the activity carries on normally.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;

public class DispatcherInterceptor implements ActivityInterceptor {
	public static final String TAG = DispatcherInterceptor.class.getSimpleName();

	@Override
	public boolean intercept(final BaseActivity activity) {
		final boolean terminate = false;

		final Intent intent = activity.getIntent();
		if (intent != null) {

			String path = null;

			// 重新启动app后，路径保存在preferences中
			path = intent.getStringExtra("_path");
			if (path == null) {
				path = App.Instance().getPreferences().getString(
						"_path");
			}

			if (path != null) {
				App.Instance().getPreferences().setString("_path",
						null);

				final Intent[] intents = parsePath(path, activity);
				if (intents != null && intents.length > 0) {
					activity.startActivities(intents);
				}
			}

		}

		return terminate;
	}

	/**
	 * 
	 * @param path
	 * @return null if illegal path
	 */
	protected Intent[] parsePath(final String path, BaseActivity activity) {
		Intent[] intents = null;

		if (!TextUtils.isEmpty(path)) {
			// Only "/lc/topic/<digits>" is recognised; "/lc/topic/42" yields one CommentActivity
			// intent with topic_id 42, while topic 0 or any other path gives null and nothing
			// starts.
			if (path.matches("^/lc/topic/\\d+$")) {
				int topicId = Integer.valueOf(path.substring(path
						.lastIndexOf('/') + 1));

				if (topicId > 0) {
					Intent intent = new Intent(activity, CommentActivity.class);
					intent.putExtra("topic_id", topicId);
					intents = new Intent[] { intent };
				}
			}
		}

		return intents;
	}

}
