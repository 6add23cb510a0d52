package com.pelmetor.uda.profile;

import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONObject;

/**
 * Mail summary row. "loaded" turns true only once load runs, and until then unread is false and
 * there is no latest mail.
 */
public class MailSummary extends JsonModel {

    private boolean loaded = false;

    public MailSummary() {
    }

    /**
     * Skips loading when the JSON or its "mails" value is null, leaving the summary unloaded.
     */
    public MailSummary(JSONObject json) {
        if (json != null && !json.isNull("mails")) {
            load(json);
        }
    }

    /**
     * The first "mails" entry is taken as the latest.
     */
    public Mail getLatestMail() {
        return loaded ? jsonArrayToModelList("mails", Mail.class).get(0) : null;
    }

    public void bindView(View v) {
        View mark = v.findViewById(R.id.unread_mark);
        if (isUnread()) {
            mark.setVisibility(View.VISIBLE);
        } else {
            mark.setVisibility(View.GONE);
        }
        
        TextView desc = (TextView) v.findViewById(R.id.desc);
        TextView time = (TextView) v.findViewById(R.id.time);

        if (getLatestMail() != null) {
            desc.setText(getLatestMail().getBody());

            String[] list = v.getContext().getResources().getStringArray(R.array.list_relative_time_immediately);
            time.setText(AppUtils.formatRelativeTime(getLatestMail().getTime(), list));
            time.setVisibility(View.VISIBLE);
        } else {
            // With no mail, a placeholder text is shown and the time is hidden.
            desc.setText(R.string.h_no_message);
            time.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the flag here marks every load path, not just the constructor.
     */
    @Override
    protected void load(JSONObject json) {
        super.load(json);
        loaded = true;
    }

    public boolean isUnread() {
        return loaded ? getBoolean("unread") : false;
    }

    public int getLayoutId() {
        return R.layout.message1;
    }
}
