/*
 * Lists the assistant's mails page by page, each with its body, relative time and an optional
 * action button. Creating the fragment queues a background call that marks the mailbox read,
 * separate from loading the list. A tap on a mail whose action has a URL opens that URL, passed
 * through UrlUtils.toApiUrl, in WebViewActivity under "url_to_load". Other taps do nothing.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.profile.Mail;
import com.pelmetor.uda.profile.MailAction;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.UrlUtils;

import java.util.List;

/**
 * The assistant's mails, newest first. Opening the screen marks the mailbox read; a mail's action
 * opens its page in the in-app browser.
 */
public class MsgDetailFragment extends PagedListFragment {

    public static MsgDetailFragment newInstance() {
        return new MsgDetailFragment();
    }

    @Override
    public String getName() {
        return "MsgDetailFragment";
    }

    @Override
    protected CharSequence getTitle() {
        return "优答小助手";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Queued once per fragment creation, not per resume. Its result is not used here, so it
        // neither blocks nor changes the list.
        new BackgroundTask() {
            @Override
            public Object doInBackground() throws Exception {
                getApp().getAccountApi().markMailsRead();
                return null;
            }
        }.execute(getApp().getTaskExecutor());
    }

    @Override
    protected List loadPage(int start, int size) throws Exception {
        return getApp().getAccountApi().listMails(start, size);
    }

    @Override
    protected int getRowLayout(Object item) {
        return R.layout.msg_detail_item_uda;
    }

    @Override
    protected void bindRow(View row, Object item) {
        Mail mail = (Mail) item;
        ((TextView) row.findViewById(R.id.desc)).setText(mail.getBody());
        String[] times = getResources().getStringArray(R.array.list_relative_time_immediately);
        ((TextView) row.findViewById(R.id.time)).setText(AppUtils.formatRelativeTime(mail.getTime(), times));
        TextView action = (TextView) row.findViewById(R.id.action);
        MailAction ma = mail.getAction();
        // Rows are recycled, so visibility is set both ways. Without GONE, a reused row would keep
        // the button of a previous mail.
        action.setVisibility(ma == null ? View.GONE : View.VISIBLE);
        if (ma != null) {
            action.setText(ma.getText());
        }
    }

    @Override
    protected void onRowClick(Object item) {
        MailAction ma = ((Mail) item).getAction();
        // A missing action and an empty URL both make the tap a no-op.
        if (ma != null && !TextUtils.isEmpty(ma.getUrl())) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url_to_load", UrlUtils.toApiUrl(ma.getUrl()));
            startActivity(intent);
        }
    }
}
