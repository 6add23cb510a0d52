/*
 * Renders paged lists of a user's topics for ProfileAndQAActivity on top of PaginationAdapter.
 * loadData fetches each page from the learn-circle API for activity.userId,
 * getLoadTaskExecutorService hands the base class the app's task executor, and errors are passed
 * to the activity's handleError. Data rows reuse a recycled view and attach a QaViewHolder only
 * when a view is first inflated. Every call then rebinds the time, title and comment count from
 * the Topic at that position.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.storage.PaginationAdapter;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.lc.Topic;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Executor;

public class QaListAdapter extends PaginationAdapter {

	final ProfileAndQAActivity activity;
	
	/**
	 * Labels from R.array.timeLimits, read once here and passed to formatRelativeTime for every
	 * row.
	 */
	String[] choices;
	public QaListAdapter(ProfileAndQAActivity activity, int initPageSize) {
		
		super(initPageSize);

		this.activity = activity;
		
		choices = activity.getResources().getStringArray(R.array.timeLimits);
			
	}
	
	@Override
	protected View getLoadingView(int index, View convertView, ViewGroup parent) {

		View view;
		// Loading rows reuse any recycled view as it is and get no holder.
		if (convertView == null) {

			view = LayoutInflater.from(activity).inflate(
					R.layout.item_my_answer, parent, false);
		}else {
			view = convertView;
		}
		return view;
	}
	
	void initHolder(View v){
		QaViewHolder wrapper = new QaViewHolder(this);
		
		wrapper.timeView = (TextView) v.findViewById(R.id.time);
		wrapper.titleView = (TextView) v.findViewById(R.id.title);
		wrapper.answerCountView = (TextView) v.findViewById(R.id.anwserNumber);
		
		v.setTag(wrapper);
	}

	void bindItem(View v, int position){
		
		// The view must already carry the holder set by initHolder, which getDataView ensures for
		// the views it inflates.
		Topic item = (Topic) getData(position);
		QaViewHolder holder = (QaViewHolder) v.getTag();
		
		holder.timeView.setText(AppUtils.formatRelativeTime(item.getCreateTime(), choices));
		holder.titleView.setText(item.getBody());
		holder.answerCountView.setText(item.getCommentCount() + "回答");
	}
	
	@Override
	protected void onError(Exception e) {
		activity.handleError(e);
		
	}

	@Override
	protected View getDataView(int index, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {

			view = LayoutInflater.from(activity).inflate(
					R.layout.question_qa_item, parent, false);
			initHolder(view);
		}else {
			view = convertView;
		}
		bindItem(view, index);
		return view;
	}


	@Override
	protected List loadData(int pageIndex, int pageSize)
			throws ApiException2, NetworkException {
		return activity.getApp().getLearnCircleApi().getUserTopics(activity.userId, pageIndex, pageSize);
	}

	@Override
	protected Executor getLoadTaskExecutorService() {
		return activity.getApp().getTaskExecutor();
	}
	
    @Override
    public long getItemId(int position) {
        Topic item = (Topic) getData(position);
        // Returns -1 when no Topic is held at that position.
        return item == null ? -1 : item.getId();
    }
}
