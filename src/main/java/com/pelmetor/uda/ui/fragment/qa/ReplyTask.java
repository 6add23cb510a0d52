/*
 * Posts a reply to a Q&A item and updates the host ReplyFragment around it. onStart shows the
 * loading indicator. A successful post bumps the shown reply count and clears the active list item
 * and the attachment. onFinish hides loading, clears the input when no reply target is set and
 * dismisses the soft keyboard.
 */
package com.pelmetor.uda.ui.fragment.qa;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelmetor.uda.component.list.ListItem;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

import java.io.File;

class ReplyTask extends BackgroundTask {

	private int parentId;
	private int targetId;
	private String content;
	private File attachment;
	final ReplyFragment host;

	public ReplyTask(ReplyFragment host, int parentId, int targetId,
			String content, File attachment) {
		this.host = host;
		this.parentId = parentId;
		this.targetId = targetId;
		this.content = content;
		this.attachment = attachment;
	}

	@Override
	public void onStart() {
		host.showLoading();
	}

	@Override
	public void onError(Exception ex) {
		host.reportError(ex);
	}

	@Override
	public void onSuccess(Object result) {
		// Casting to Void makes the call resolve to the typed overload below rather than back into
		// this method.
		onSuccess((Void) result);
	}

	public void onSuccess(Void v) {
		Toast.makeText(host.getActivity(), "回复成功", Toast.LENGTH_SHORT).show();
		if (host.item != null) {
			// The counter is incremented locally, not reloaded, and the item view's tag must hold
			// its ReplyViewHolder for the count text to be reached.
			host.item.setReplyCount(host.item.getReplyCount() + 1);
			((ReplyViewHolder) host.itemView.getTag()).countText.setText(host.item
					.getReplyCount() + "");
		}
		if (host.adapter != null) host.adapter.setActiveItem((ListItem) null);
		host.attachment = null;
		host.attachButton.setImageResource(2130837624);
	}

	@Override
	public Object doInBackground() throws ApiException2, NetworkException {
		return submitReply();
	}

	@Override
	public void onFinish() {
		host.hideLoading();
		if (host.replyTarget == null) {
			host.contentInput.setText("");
		}
		// hide keyboard
		((InputMethodManager) host.getActivity().getSystemService("input_method"))
				.hideSoftInputFromWindow(host.contentInput.getWindowToken(), 0);
	}
	
    public Void submitReply() throws ApiException2, NetworkException {
        host.getApp().getQaApi().postReply(parentId, targetId, content, attachment);
        return null;
    }

}
