/*
 * Shows a "new reply on your topic" notification row, the only concrete Message subtype that
 * Message.create builds (kind 5000). bindView fills the row from the message's extra object: the
 * unread mark, the last commenter's avatar, the optimal-comment badge, a three-colour description
 * and a relative time. onClick opens the comment screen for the message's target id. Every field
 * comes from the extra JSON through the small getters at the bottom of the class.
 */
package com.pelmetor.uda.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.UrlUtils;

import org.json.JSONObject;

public class CommentMessage extends Message {

    private DisplayImageOptions displayOptions;

    @Override
    public int getLayoutId() {
        return R.layout.message2_comment;
    }

    /**
     * The target id is passed as "topic_id", so the comment screen opens on the topic that
     * received the reply.
     */
    @Override
    public void onClick(Context ctx) {
        Intent i = new Intent(ctx, CommentActivity.class);
        i.putExtra("topic_id", getTargetId());
        ctx.startActivity(i);
    }

    @Override
    public void bindView(View v) {
        View mark = v.findViewById(R.id.unread_mark);
        // The unread mark uses GONE and frees its space, while the optimal badge below uses
        // INVISIBLE, which keeps its space so the row layout does not shift.
        if (isUnread()) {
            mark.setVisibility(View.VISIBLE);
        } else {
            mark.setVisibility(View.GONE);
        }

        ImageView im = (ImageView) v.findViewById(R.id.avatar);
        App.getInstance().getImageLoader().displayImage(getAvatarUrl(), im, getDisplayOptions());

        View optimal = v.findViewById(R.id.optimal);
        if (hasOptimalComment()) {
            optimal.setVisibility(View.VISIBLE);
        } else {
            optimal.setVisibility(View.INVISIBLE);
        }

        // The abstract is wrapped in quotes and padded with spaces on both sides; the span offsets
        // below are computed from this padded length.
        String abs = " \"" + getTopicAbstract() + "\" ";
        SpannableString ss = new SpannableString("你在话题" + abs + "有了回复");

        // Three spans cover the text with no gaps: the prefix in grey, the quoted abstract in a
        // darker grey, and the suffix in grey. For the abstract "abc", abs is 7 characters and the
        // 4-character prefix gives the ranges [0,4), [4,11) and [11,15).
        int s = 0, e = "你在话题".length();
        int grey = Color.GRAY;
        ss.setSpan(new ForegroundColorSpan(grey), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        s = "你在话题".length();
        e = s + abs.length();
        int c1 = 0xff666666;
        ss.setSpan(new ForegroundColorSpan(c1), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s = e;
        e = s + "有了回复".length();
        ss.setSpan(new ForegroundColorSpan(grey), s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) v.findViewById(R.id.desc)).setText(ss);

        // The string array supplies the localized wording that AppUtils.formatRelativeTime uses
        // for the message time.
        String[] list = v.getContext().getResources().getStringArray(R.array.list_relative_time_immediately);
        ((TextView) v.findViewById(R.id.time)).setText(AppUtils.formatRelativeTime(getTime(), list));
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    /**
     * The options are built lazily once per message, cloned from the app defaults, with the
     * default avatar shown while loading, on failure and for an empty URI.
     */
    protected DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().cloneFrom(App.getInstance().getDefaultDisplayOptions())
                    .showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
                    .showImageOnLoading(R.drawable.default_avatar).build();
        }
        return displayOptions;
    }

    /**
     * Returns null when either the extra object or the last comment user is missing. The image
     * options then fall back to the default avatar.
     */
    public String getAvatarUrl() {
        return getExtra() == null || getLastCommentUser() == null ? null
                : UrlUtils.toResourceUrl(AppUtils.optNonNullString(getLastCommentUser(), "avatar"));
    }

    public String getTopicAbstract() {
        return getExtra() == null ? null : getExtra().optString("topic_abstract");
    }

    public boolean hasOptimalComment() {
        // Defaults to false when there is no extra object or no "show_optimal_comment" flag.
        return getExtra() == null ? false : getExtra().optBoolean("show_optimal_comment", false);
    }

    public CommentMessage(JSONObject json) {
        super(json);
    }

    public JSONObject getLastCommentUser() {
        return getExtra() == null ? null : getExtra().optJSONObject("last_comment_user");
    }

}
