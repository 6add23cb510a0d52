/*
 * Fetches one Q&A item by id through the app's QA API and, on success, stores it on the host
 * ReplyFragment, binds it to the host's item view, hides the progress view and attaches a new
 * ReplyAdapter to the list. Errors go to the host's reportError.
 */
package com.pelmetor.uda.ui.fragment.qa;

import android.view.View;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.qa.QaItem;

class LoadReplyPageTask extends BackgroundTask {

	private int id;
	final ReplyFragment host;

	public LoadReplyPageTask(ReplyFragment host, int bean) {
		this.host = host;
		id = bean;
	}

	public void onLoaded(QaItem item) {
		host.item = item;
		host.bindItemView(host.itemView);
		host.progressView.setVisibility(View.GONE);
		host.adapter = new ReplyAdapter(host, 20);
		host.listView.setAdapter(host.adapter);
	}

	@Override
	public void onError(Exception ex) {
		host.reportError(ex);
	}

	@Override
	public void onSuccess(Object result) {
		// The cast matches the QaItem that loadPage returns; any other result type would throw
		// ClassCastException.
		onLoaded((QaItem) result);
	}

	@Override
	public Object doInBackground() throws ApiException2, NetworkException {
		return loadPage();
	}

	public QaItem loadPage() throws ApiException2, NetworkException {
        return host.getApp().getQaApi().fetchItem(id);
    }

}
