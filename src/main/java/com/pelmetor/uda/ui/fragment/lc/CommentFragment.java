/*
 * Shows one discussion topic as a list header above a paginated list of its comments, and lets the
 * user reply to the topic or to a single comment and like comments. onActivityCreated starts
 * TopicLoadTask, and only its onSuccess binds the header and creates CommentAdapter, so mAdapter
 * stays null until the topic has arrived and every caller checks for that. The reply target lives
 * in mCurrComment: the reply button on a row sets it, and the global layout listener clears it
 * when it sees the soft keyboard close. Every background task's Future goes into mTasks, and
 * onDestroy cancels the ones still running.
 */
package com.pelmetor.uda.ui.fragment.lc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.component.storage.PaginationAdapter;
import com.pelmetor.uda.model.lc.Author;
import com.pelmetor.uda.model.lc.Comment;
import com.pelmetor.uda.model.lc.Photo;
import com.pelmetor.uda.model.lc.Topic;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class CommentFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "CommentFragment";

    @Override
    public String getName() {
        return TAG;
    }
    public static final String KEY_TOPIC_ID = "topic_id";
    /**
     * Page size handed to CommentAdapter's constructor when the topic arrives.
     */
    static final int LOADING_PAGE_SIZE = 20;

    private int mTopicId;
    private Topic mTopic;
    private ListView mContentListView;
    private CommentAdapter mAdapter;
    private EditText mEditor;
    /**
     * Comment being replied to; null means the reply goes to the topic itself and is sent with
     * refId 0.
     */
    private Comment mCurrComment;
    /**
     * Key "id=<n>" of the comment the most recent like request was sent for, used by commend to
     * drop repeated taps on the same comment.
     */
    private String mCommendTaskKey;
    private PullRefreshLayout mRefresher;
    private View mTopicView;
    /**
     * Futures of every task this fragment starts, so onDestroy can cancel those still running.
     */
    private ArrayList<Future<?>> mTasks = new ArrayList<Future<?>>();

    /**
     * Rule texts passed to Utils.getTimeDisplatText for both the topic time and each comment time.
     */
    private String[] formatStrs;
    /**
     * Last keyboard state the layout listener saw, so the reply target is cleared only when the
     * keyboard goes from open to closed, not on every layout pass.
     */
    private boolean mSoftKeyboardOpened = false;
    private View mContentRoot;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public static CommentFragment newInstance(int topicId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TOPIC_ID, topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation reads the id from newInstance's arguments; after recreation it comes from
        // the state that onSaveInstanceState wrote under the same key.
        if (savedInstanceState == null) {
            mTopicId = getArguments().getInt(KEY_TOPIC_ID);
        } else {
            mTopicId = savedInstanceState.getInt(KEY_TOPIC_ID);
        }
        // Keeps the soft keyboard hidden when the window gains focus, so it opens only when
        // fillEidtorWithComment or a tap on the editor asks for it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        formatStrs = getResources().getStringArray(R.array.datetime_rule_txt);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TOPIC_ID, mTopicId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.learn_circle_detail, container, false);
        v.findViewById(R.id.backup).setOnClickListener(this);
        v.findViewById(R.id.submit).setOnClickListener(this);
        mEditor = (EditText) v.findViewById(R.id.edit_reply);
        mContentListView = (ListView) v.findViewById(R.id.content);

        // The topic view is inflated with the list as parent only for its layout params, then
        // added as a header so it scrolls with the comments; this happens before TopicLoadTask
        // sets the adapter.
        mTopicView = inflater.inflate(R.layout.learn_circle_detail_item1, mContentListView, false);
        mContentListView.addHeaderView(mTopicView);
        mRefresher = (PullRefreshLayout) v.findViewById(R.id.refresher);
        mRefresher.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Until the topic has loaded there is nothing to reload, so the spinner is stopped
                // at once.
                if (mAdapter == null) {
                    mRefresher.setRefreshing(false);
                    return;
                }
                // The finish callback is the only place the spinner is turned off after a real
                // reload.
                mAdapter.reload(new PaginationAdapter.OnReloadFinishListener() {
                    @Override
                    public void onReloadFinish() {
                        mRefresher.setRefreshing(false);

                    }
                });
            }
        });

        // Registers a listener on the activity's content view; onDestroyView removes it.
        listenSoftKeyboardStatus();

        // Only tags the header with its holder here; bindTopic fills it once the topic is loaded.
        intoTopicHolder(mTopicView);
        return v;
    }

    private void addTask(Future<?> task) {
        mTasks.add(task);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The comments are not requested here: the adapter that loads them is built in
        // TopicLoadTask.onSuccess, so comments always load after the topic.
        Future<?> task = new TopicLoadTask(mTopicId).execute(getApp().getSerialExecutor());
        addTask(task);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.submit:
                submitReply();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLayoutListener != null) {
            // The listener is attached to the activity's view, which outlives this fragment's
            // view, so it must be removed or it would keep calling into a fragment without views.
            mContentRoot.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks already done are skipped; the rest are cancelled with interruption allowed.
        for (int i = 0; i < mTasks.size(); i++) {
            Future<?> task = mTasks.get(i);
            if (task != null && !task.isDone()) {
                task.cancel(true);
            }
        }
        mTasks.clear();
        mTasks = null;
        // mAdapter is still null here if the topic never loaded.
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    protected void viewProfile(int id) {
        Intent intent = new Intent(getActivity(), ProfileAndQAActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    protected void intoTopicHolder(View v) {
        TopicHolder h = new TopicHolder();
        h.avator = (ImageView) v.findViewById(R.id.avator);
        h.indicator = (ImageView) v.findViewById(R.id.indicator);
        h.img = (ImageView) v.findViewById(R.id.img);
        h.nick = (TextView) v.findViewById(R.id.nick);
        h.school = (TextView) v.findViewById(R.id.school);
        h.timer = (TextView) v.findViewById(R.id.timer);
        h.content = (TextView) v.findViewById(R.id.body);
        v.setTag(h);
    }

    /**
     * Does nothing until mTopic is set, and needs intoTopicHolder to have tagged v with a
     * TopicHolder first.
     */
    protected void bindTopic(View v) {
        if (mTopic == null) {
            return;
        }
        TopicHolder h = (TopicHolder)v.getTag();

        Author author = mTopic.getAuthor();
        final int id = author.getId();
        getApp().getImageLoader().displayImage(author.getAvatorPath(), h.avator);
        h.avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewProfile(id);
            }
        });
        h.nick.setText(author.getUserName());
        // Gender code 1 shows the male icon, 2 the female icon, and any other value clears the
        // icon.
        if (author.getGender() == 1) {
            h.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
        } else if (author.getGender() == 2) {
            h.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
        } else {
            h.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (author.getSchool() != null) {
            h.school.setText(author.getSchool().getName());
        } else {
            h.school.setText("");
        }
        h.timer.setText(Utils.getTimeDisplatText(mTopic.getCreateTime(), formatStrs));
        h.content.setText(mTopic.getBody());
        // The best-answer tag wins over the teacher tag; with neither, INVISIBLE rather than GONE
        // keeps the indicator's space in the layout.
        h.indicator.setVisibility(View.VISIBLE);
        if (mTopic.isHasOptimalComment()) {
            h.indicator.setImageResource(R.drawable.tag_has_best_answer);
        } else if (mTopic.isHasTeacherComment()) {
            h.indicator.setImageResource(R.drawable.tag_answerd_by_teacher);
        } else {
            h.indicator.setVisibility(View.INVISIBLE);
        }

        // Only the first photo is shown, and tapping it opens that same URL in
        // ImageViewerActivity.
        final List<Photo> photos = mTopic.getPhotos();
        if (photos == null || photos.size() == 0) {
            h.img.setVisibility(View.GONE);
        } else {
            h.img.setVisibility(View.VISIBLE);
            getApp().getImageLoader().displayImage(photos.get(0).getUrl(),
                    h.img, getApp().getDefaultDisplayOptions());
            h.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewImage(photos.get(0).getUrl());

                }
            });
        }
    }

    protected void submitReply() {

        // Trimming makes whitespace-only input count as empty, so a reply of "   " gets the toast
        // and sends nothing.
        String content = mEditor.getText().toString();
        if (content == null) {
            content = null;
        } else {
            content = content.trim();
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "请输入回复内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // 0 marks a reply to the topic itself; otherwise the id of the comment whose reply button
        // was tapped is sent.
        int refId = 0;
        if (mCurrComment != null) {
            refId = mCurrComment.getId();
        }
        Future task = new ReplySubmitController(mTopicId, refId, content).execute(
                getApp().getSerialExecutor());
        addTask(task);
    }

    private void viewImage(String path) {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putExtra("arg_pic_uri", path);
        startActivity(intent);
    }

    /**
     * Pages the comments of mTopicId through loadData, and picks one of two row layouts for each
     * comment, depending on whether that comment quotes another.
     */
    protected class CommentAdapter extends PaginationAdapter<Comment> {
        private static final int TYPE_COMMENT_NORMAL = 1;
        private static final int TYPE_COMMENT_NESTED = 2;

        public CommentAdapter(int pageSize) {
            super(pageSize);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        protected int getDataItemViewType(int position) {
            // A comment that quotes another gets the nested layout, so NestedHolder can rely on
            // getRefComment being non-null.
            return getData(position).getRefComment() == null ? TYPE_COMMENT_NORMAL : TYPE_COMMENT_NESTED;
        }

        @Override
        protected int getDataViewTypeCount() {
            return 2;
        }

        /**
         * Uses the comment id as the stable row id; a null item maps to 0.
         */
        @Override
        public long getItemId(int position) {
            Comment c = getData(position);
            return c == null ? 0 : c.getId();
        }

        @Override
        protected List<Comment> loadData(int start, int limit) throws Exception {
            return getApp().getLearnCircleApi().getComments(mTopicId, start, limit);
        }

        @Override
        protected ExecutorService getLoadTaskExecutorService() {
            // Comment pages load on the same executor as the topic, reply and like tasks.
            return (ExecutorService) getApp().getSerialExecutor();
        }

        @Override
        protected View getLoadingView(int position, View convertView, ViewGroup parent) {
            if (convertView==null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false);
            }

            return convertView;
        }

        @Override
        protected View getDataView(int position, View convertView, ViewGroup parent) {
            // Each recycled row already carries the holder of its own type, because
            // getItemViewType keeps the two layouts apart.
            int type = getItemViewType(position);
            if (convertView==null) {
                if (type == TYPE_COMMENT_NORMAL) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.learn_circle_detail_item, parent, false);
                    CommentHolder h = new CommentHolder();
                    h.intoHolder(convertView);
                } else if (type == TYPE_COMMENT_NESTED) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.learn_circle_detail_nested_item, parent, false);
                    NestedHolder h = new NestedHolder();
                    h.intoHolder(convertView);
                }
            }
            // NestedHolder extends CommentHolder, so this cast works for both row types, and
            // bindView dispatches to the nested override.
            CommentHolder h = (CommentHolder)convertView.getTag();
            h.bindView(getData(position), position);
            return convertView;
        }

        @Override
        protected void onError(Exception ex) {
            reportError(ex);
        }
    }

    protected class CommentHolder {
        ImageView avator;
        View best;
        TextView nick;
        TextView school;
        TextView floor;
        TextView body;
        TextView timer;
        ImageView img;
        View reply;
        TextView commend;

        void intoHolder(View v) {
            avator = (ImageView) v.findViewById(R.id.avator);
            img = (ImageView) v.findViewById(R.id.img);
            nick = (TextView) v.findViewById(R.id.nick);
            school = (TextView) v.findViewById(R.id.school);
            floor = (TextView) v.findViewById(R.id.floor);
            body = (TextView) v.findViewById(R.id.body);
            timer = (TextView) v.findViewById(R.id.timer);
            commend = (TextView) v.findViewById(R.id.like);
            reply = v.findViewById(R.id.reply);
            best = v.findViewById(R.id.indicator);
            v.setTag(this);
        }

        void bindView(final Comment c, int position) {
            Author author = c.getAuthor();
            final int id = author.getId();
            // The avatar is requested only when the author has a path.
            if (author.getAvatorPath() != null) {
                getApp().getImageLoader().displayImage(author.getAvatorPath(), avator);
            }
            avator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewProfile(id);
                }
            });
            nick.setText(author.getUserName());
            // The teacher badge takes the place of the gender icon for comments marked as from a
            // teacher.
            if (c.isFromTeacher()) {
                nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.teacher_renzheng, 0);
            } else if (author.getGender() == 1) {
                nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
            } else if (author.getGender() == 2) {
                nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
            } else {
                nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            String val;
            if (author.getSchool() == null) {
                val = "";
            } else {
                val = author.getSchool().getName();
            }
            school.setText(val);
            // Floor label is the sequence id followed by the floor character, for example seq id
            // 12 gives "12楼".
            val = c.getSeqId() + "楼";
            floor.setText(val);
            val = Utils.getTimeDisplatText(c.getCreateTime(), formatStrs);
            timer.setText(val);
            body.setText(c.getBody());

            best.setVisibility(c.isBest() ? View.VISIBLE : View.GONE);

            // Shows only the first photo; when Utils.getFirstValue returns null the image is
            // hidden.
            Photo photo = Utils.getFirstValue(c.getPhotos());
            if (photo == null) {
                img.setVisibility(View.GONE);
            } else {
                val = photo.getUrl();
                img.setVisibility(View.VISIBLE);
                getApp().getImageLoader().displayImage(val, img);
            }

            commend.setText(c.getVoteCount() + "");
            // A comment already liked is shown selected and disabled, so its like button cannot
            // send a second request from this row.
            if (c.isLiked()) {
                commend.setSelected(true);
                commend.setEnabled(false);
            } else {
                commend.setSelected(false);
                commend.setEnabled(true);
            }

            // Listeners are set again on every bind because rows are recycled, and each must
            // capture the comment now bound.
            commend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commend(c);
                }
            });

            // Makes this comment the reply target for the next submitReply.
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fillEidtorWithComment(c);
                }
            });
        }
    }

    protected class NestedHolder extends CommentHolder {
        TextView refFloor;
        TextView refNickName;
        TextView refBody;

        protected NestedHolder() {
            super();
        }

        @Override
        void intoHolder(View v) {
            // Finds the quoted-comment views, then lets the parent find the shared ones and tag
            // the view with this holder.
            refFloor = (TextView) v.findViewById(R.id.ref_floor);
            refNickName = (TextView) v.findViewById(R.id.ref_name);
            refBody = (TextView) v.findViewById(R.id.ref_content);
            super.intoHolder(v);
        }

        @Override
        void bindView(Comment c, int position) {
            super.bindView(c, position); // bind the outside
            // Non-null because getDataItemViewType picks the nested layout only when getRefComment
            // is set.
            Comment ref = c.getRefComment(); //get the nested one
            Author author = ref.getAuthor();
            refNickName.setText(author.getUserName());
            refBody.setText(ref.getBody());
            String replyLabel = "回复";
            // Uses the quoted comment's seq id, for example 7 gives "回复7楼".
            refFloor.setText(replyLabel + ref.getSeqId() + "楼");
        }
    }

    private class TopicLoadTask extends AsyncController<Topic> {
        private int mTopicId;

        public TopicLoadTask(int topicId) {
            mTopicId = topicId;
        }

        @Override
        public Topic doInBackground() throws Exception {
            return getApp().getLearnCircleApi().getTopic(mTopicId);
        }

        @Override
        public void onSuccess(Topic result) {
            // The topic is stored before bindTopic, which returns early while mTopic is null; the
            // adapter is created only now, so comments are requested after the topic.
            mTopic = result;
            bindTopic(mTopicView);
            mAdapter = new CommentAdapter(LOADING_PAGE_SIZE);
            mContentListView.setAdapter(mAdapter);
        }

        @Override
        public void onError(Exception e) {
            reportError(e);
        }
    }

    /**
     * Sends a reply for a topic id, an optional quoted comment id (0 for none) and the trimmed
     * text; a loading indicator shows from onStart until onFinished.
     */
    private class ReplySubmitController extends AsyncController<Void> {
        private int mTopicId;
        private int mRefId;
        private String mContent;

        public ReplySubmitController(int topicId, int refId, String content) {
            mTopicId = topicId;
            mRefId = refId;
            mContent = content;
        }

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public Void doInBackground() throws Exception {
            getApp().getLearnCircleApi().submitReply(mTopicId, mRefId, mContent, null);
            return null;
        }

        @Override
        public void onSuccess(Void result) {
            Toast.makeText(getActivity(), "回复成功", Toast.LENGTH_SHORT).show();
            if (mAdapter != null) {
                // Reloads the comments so the new reply shows; no finish listener is needed here.
                mAdapter.reload(null);
            }
        }

        @Override
        public void onError(Exception e) {
            reportError(e);
        }

        @Override
        public void onFinished() {
            hideLoading();
            // Only a reply to the topic is cleared here; for a reply to a comment, hiding the
            // keyboard below lets the layout listener see it close and call
            // clearEditorAndComments, which clears the text and mCurrComment.
            if (mCurrComment == null) {
                mEditor.setText("");
            }
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(mEditor.getWindowToken(), 0);
        }
    }

    /**
     * Sends a like for one comment and, on success, updates that comment in memory and redraws the
     * rows instead of reloading the list.
     */
    private class CommedCotroller extends AsyncController<Void> {
        Comment mComment;

        public CommedCotroller(Comment cmt) {
            mComment = cmt;
        }

        @Override
        public Void doInBackground() throws Exception {
            getApp().getLearnCircleApi().commendComment(mComment.getId());
            return null;
        }

        @Override
        public void onSuccess(Void result) {
            // Marks the comment liked and raises its count, for example 4 to 5; the next bindView
            // then shows the button selected and disabled.
            mComment.setLiked(true);
            mComment.setVoteCount(mComment.getVoteCount() + 1);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Exception e) {
            reportError(e);
        }
    }

    /**
     * Makes c the reply target, empties the editor, sets the hint to "@" plus the author's name,
     * then focuses the editor and asks for the keyboard.
     */
    private void fillEidtorWithComment(Comment c) {
        mCurrComment = c;
        mEditor.setText("");
        Author author = c.getAuthor();
        String hint = "@" + author.getUserName();
        mEditor.setHint(hint);
        mEditor.requestFocus();
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(mEditor, 0);
    }

    /**
     * Acts only when a reply target is set; it drops the target, empties the editor and restores
     * the default hint.
     */
    private void clearEditorAndComments() {
        if (mCurrComment != null) {
            mCurrComment = null;
            mEditor.setText("");
            mEditor.setHint(R.string.reply_it);
            mEditor.clearFocus();
        }
    }

    /**
     * Only the most recent key is remembered: tapping comment 7 twice sends one request, but
     * tapping 7, then 9, then 7 sends three.
     */
    private void commend(Comment c) {
        String cmtKey = "id=" + c.getId();
        if (!cmtKey.equals(mCommendTaskKey)) {
            mCommendTaskKey = cmtKey;
            Future task = new CommedCotroller(c).execute(getApp().getSerialExecutor());
            addTask(task);
        }
    }

    /**
     * Judges the keyboard from the height difference between the root view and the content view.
     * For example, root 1920 and content 1100 give 820, which is over 100, so the keyboard counts
     * as open; a later layout with a difference of 100 or less, after an open, counts as closed
     * and clears the reply target.
     */
    private void listenSoftKeyboardStatus() {
        final View decorView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mContentRoot = decorView;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // tracks whether the soft keyboard is shown
                        int heightDiff = decorView.getRootView()
                                .getHeight() - decorView.getHeight();
                        if (heightDiff > 100) { // if more than 100 pixels,
                            // its probably a
                            // keyboard...
                            mSoftKeyboardOpened = true;
                        } else if (mSoftKeyboardOpened) {
                            //the keyboard is closed
                            mSoftKeyboardOpened = false;
                            clearEditorAndComments();
                        }

                    }
                });
    }

    /**
     * Views of the topic header, filled by intoTopicHolder and read by bindTopic through the
     * view's tag.
     */
    class TopicHolder {
        ImageView avator, indicator, img;
        TextView nick, school, timer, content;
    }
}
