/*
 * Shows one sample Q&A topic card. The view starts with the topic wrapper hidden, and
 * onActivityCreated starts a TopicLoader; a non-null result is bound by bindTopic into the card
 * and revealed. Tapping the missing hint opens the full topic list. onDestroy cancels the pending
 * load and drops the root view reference that TopicLoader reads. Statistics registration is
 * disabled for this fragment in onCreate.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.topic.QaItem;
import com.pelmetor.uda.model.topic.TopicAuthor;
import com.pelmetor.uda.model.topic.TopicMedia;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.activity.lc.TopicActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class SampleTopicFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used for the avatar only: the app's default options, with default_avatar shown while
     * loading, on failure and for an empty URL.
     */
    private DisplayImageOptions displayOptions;
    private Future loadFuture;
    /**
     * Package-visible because TopicLoader reads it to find the hint and wrapper views. Cleared in
     * onDestroy.
     */
    View rootView2;

    void bindTopic(QaItem topic) {
        if (topic != null) {
            View item = rootView2.findViewById(R.id.item);
            ImageView avatar = (ImageView) item.findViewById(R.id.user_avatar);
            ImageView status = (ImageView) item.findViewById(R.id.topic_status);
            ImageView mediaThumbnail = ((ImageView) item.findViewById(R.id.media_thumbnail));
            View userInfo = item.findViewById(R.id.user_info);
            TextView userName = (TextView) userInfo.findViewById(R.id.user_name);
            ImageView accountLevel = (ImageView) userInfo.findViewById(R.id.account_level);
            TextView date = (TextView) item.findViewById(R.id.topic_date);
            TextView title = (TextView) item.findViewById(R.id.topic_title);
            View details = item.findViewById(R.id.topic_detail);
            // The detail block is hidden on every bind. Only the avatar, name, level, date, title,
            // status and thumbnail are shown.
            details.setVisibility(View.GONE);

            TopicAuthor user = topic.getAuthor();
            App app = getApp();
            app.getImageLoader().displayImage(user.getAvatarUrl(), avatar, displayOptions);
            userName.setText(user.getName());
            // Only level 1 gets the level1 badge; every other value, such as 0 or 2, shows level0.
            if (user.getLevel() == 1) {
                accountLevel.setImageResource(R.drawable.level1);
            } else {
                accountLevel.setImageResource(R.drawable.level0);
            }
            date.setText(AppUtils.formatRelativeTime(topic.getCreateTime(),
                getResources().getStringArray(R.array.relative_times)));
            title.setText(topic.getTitle());

            // Pending is checked before deleted, so a topic that is both shows the pending icon.
            // With neither, the icon is made INVISIBLE rather than GONE, which keeps its space in
            // the layout.
            status.setVisibility(View.VISIBLE);
            if (topic.isPending()) {
                status.setImageResource(R.drawable.ic_topic_status_pending);
            } else if (topic.isDeleted()) {
                status.setImageResource(R.drawable.ic_topic_status_deleted);
            } else {
                status.setVisibility(View.INVISIBLE);
            }

            // The thumbnail appears only when the attachment maps to a non-null media object with
            // a non-empty image URL. Otherwise it is taken out of the layout.
            TopicMedia media = (TopicMedia) AppUtils.getSubjectCategory(topic.getAttachment());
            if (media != null && !TextUtils.isEmpty(media.getImageUrl())) {
                mediaThumbnail.setVisibility(View.VISIBLE);
                // Unlike the avatar, the thumbnail uses the image loader's default options.
                app.getImageLoader().displayImage(media.getImageUrl(), mediaThumbnail);
                mediaThumbnail.setOnClickListener(new TopicDetailClickListener(this, media));
            } else {
                mediaThumbnail.setVisibility(View.GONE);
            }
            item.setOnClickListener(new TopicItemClickListener(this, topic));
            avatar.setOnClickListener(new ProfileClickListener(this, user.getId()));
        }
    }

    void openImage(String imageUri) {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putExtra("arg_pic_uri", imageUri);
        startActivity(intent);
    }

    final void openComment(QaItem topic) {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("topic_id", topic.getId());
        startActivity(intent);
    }

    @Override
    public String getName() {
        return "SampleTopicFragment";
    }

    public void openTopicList() {
        Intent intent = new Intent(getActivity(), TopicActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after the view exists, because the result is bound into rootView2.
        // The Future is kept so onDestroy can cancel it.
        loadFuture = new TopicLoader(this).executeOn(getApp().getTaskExecutor());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.missing_hint:
                openTopicList();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the statistics register/unregister that BaseFragment does on resume and pause.
        // This call must come before the first onResume.
        disableEvents();
        displayOptions = new DisplayImageOptions.Builder()
            .cloneFrom(getApp().getDefaultDisplayOptions())
            .showImageOnLoading(R.drawable.default_avatar)
            .showImageOnFail(R.drawable.default_avatar)
            .showImageForEmptyUri(R.drawable.default_avatar)
            .build();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.sample_qa, container, false);
        View fetch = rootView2.findViewById(R.id.missing_hint);
        fetch.setOnClickListener(this);
        // Stays hidden until TopicLoader.showTopic receives a topic, which also hides the empty
        // hint.
        rootView2.findViewById(R.id.topic_wrapper).setVisibility(View.GONE);
        return rootView2;
    }

    @Override
    public void onDestroy() {
        // Cancels the load and then clears rootView2, which bindTopic and TopicLoader dereference.
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;
        rootView2 = null;
        super.onDestroy();
    }
}
