/*
 * Reuses QaListAdapter's row views and paging but loads different data: the topics the user has
 * commented on, fetched for activity.userId with the same page index and size.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

import java.util.List;

public class ProfileQaAdapter extends QaListAdapter {

	public ProfileQaAdapter(ProfileAndQAActivity activity, int pageSize) {
		super(activity, pageSize);
	}

	@Override
	protected List loadData(int pageIndex, int pageSize) throws ApiException2,
			NetworkException {
		return activity.getApp().getLearnCircleApi().getUserCommentedTopics(activity.userId, pageIndex, pageSize);
	}


}
