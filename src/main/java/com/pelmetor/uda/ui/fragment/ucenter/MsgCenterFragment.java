/*
 * Builds one list from two sources: the first page starts with the mailbox summary, and every page
 * carries the user's messages. Each row object supplies its own layout and binds its own views. A
 * tap on the summary opens the mail detail screen. A tap on a message clears its unread mark
 * locally at once, tells the server in the background, then lets the message act on the click.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.view.View;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.profile.MailSummary;
import com.pelmetor.uda.profile.Message;
import com.pelmetor.uda.ui.activity.ucenter.MsgDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: the assistant's mailbox summary on top, then the user's messages. Opening
 * an unread message marks it read.
 */
public class MsgCenterFragment extends PagedListFragment {

    public static MsgCenterFragment newInstance() {
        return new MsgCenterFragment();
    }

    @Override
    public String getName() {
        return "MsgCenterFragment";
    }

    @Override
    protected CharSequence getTitle() {
        return "消息中心";
    }

    /** Reloaded on every return, so the mailbox summary shows mails read in the detail screen. */
    @Override
    public void onResume() {
        super.onResume();
        adapter.reload(null);
    }

    @Override
    protected List loadPage(int start, int size) throws Exception {
        List rows = new ArrayList();
        // Only the first page carries the summary row, so that page holds one row more than the
        // messages it contains.
        if (start == 0) {
            rows.add(getApp().getAccountApi().getMailSummary());
        }
        // The summary takes one row position, so start minus one is the message offset. For
        // example, a start of 21 (the summary plus 20 messages) asks for messages from offset 20.
        List messages = getApp().getAccountApi().listMessages(start == 0 ? 0 : start - 1, size);
        // A null message list still yields the summary alone on the first page, or an empty page
        // later.
        if (messages != null) {
            rows.addAll(messages);
        }
        return rows;
    }

    @Override
    protected int getRowLayout(Object item) {
        // Any row that is not a MailSummary is cast to Message, so loadPage must return only these
        // two types.
        return item instanceof MailSummary ? ((MailSummary) item).getLayoutId() : ((Message) item).getLayoutId();
    }

    @Override
    protected void bindRow(View row, Object item) {
        if (item instanceof MailSummary) {
            ((MailSummary) item).bindView(row);
        } else {
            ((Message) item).bindView(row);
        }
    }

    @Override
    protected void onRowClick(Object item) {
        if (item instanceof MailSummary) {
            startActivity(new Intent(getActivity(), MsgDetailActivity.class));
            return;
        }
        final Message message = (Message) item;
        // Only unread messages trigger the server call. The flag is cleared and the list redrawn
        // before the request is queued, so the mark disappears without waiting for the network.
        if (message.isUnread()) {
            message.setUnread(false);
            adapter.notifyDataSetChanged();
            new BackgroundTask() {
                @Override
                public Object doInBackground() throws Exception {
                    getApp().getAccountApi().markMessageRead(message.getId());
                    return null;
                }
            }.execute(getApp().getTaskExecutor());
        }
        // Runs for every message, read or unread, after the unread handling.
        message.onClick(getActivity());
    }
}
