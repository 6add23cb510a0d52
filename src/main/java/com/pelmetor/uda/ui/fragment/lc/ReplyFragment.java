/*
 * Shows a topic (its body, its author's name in the title and its first photo) above an editor,
 * and posts the typed text as a reply to that topic. The topic arrives as JSON text, and the reply
 * target id comes with it through the arguments set by newInstance. Both are written back in
 * onSaveInstanceState so that onCreate can restore them after re-creation, and onCreateView parses
 * the JSON into mTopic. Send runs ReplySubmitController on the app's serial executor; on success
 * the hosting activity finishes with RESULT_OK, and onDestroy cancels a submit that is still
 * pending.
 */
package com.pelmetor.uda.ui.fragment.lc;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.model.lc.Author;
import com.pelmetor.uda.model.lc.Photo;
import com.pelmetor.uda.model.lc.Topic;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;

public class ReplyFragment extends BaseFragment implements OnClickListener {

	public static final String TAG = "ReplyFragment";

	@Override
	public String getName() {
		return TAG;
	}

	public static final String ARG_TOPIC_JSON = "arg_topic_json";
	public static final String ARG_REPLY_TARGET_ID = "arg_reply_target";
	private String mTopicJson;
	private Topic mTopic;
	private int mReplyTargetId;
	private Future<?> mTask;
	private EditText mEditor;

	/**
	 * Builds the arguments that onCreate reads on first creation, so a fragment made with the
	 * constructor alone has no topic to show.
	 */
	public static ReplyFragment newInstance(String json, int replyTargetId) {
		ReplyFragment f = new ReplyFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TOPIC_JSON, json);
		args.putInt(ARG_REPLY_TARGET_ID, replyTargetId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On first creation the values come from the arguments; after re-creation they come from
		// the bundle written in onSaveInstanceState under the same keys. Bundle.getInt yields 0
		// when the key is absent.
		if (savedInstanceState == null) {
			mTopicJson = getArguments().getString(ARG_TOPIC_JSON);
			mReplyTargetId = getArguments().getInt(ARG_REPLY_TARGET_ID);
		} else {
			mTopicJson = savedInstanceState.getString(ARG_TOPIC_JSON);
			mReplyTargetId = savedInstanceState.getInt(ARG_REPLY_TARGET_ID);

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(ARG_TOPIC_JSON, mTopicJson);
		outState.putInt(ARG_REPLY_TARGET_ID, mReplyTargetId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.learn_circle_reply, container, false);

		// If parsing fails, the error is only printed, the header views keep their layout
		// defaults, and the editor and buttons are still wired below.
		try {
			mTopic = new Topic(mTopicJson);
			bindView(v);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mEditor = (EditText) v.findViewById(R.id.edit_reply);
		v.findViewById(R.id.send).setOnClickListener(this);

		v.findViewById(R.id.backup).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backup:
			getActivity().finish();
			break;

		case R.id.send:
			submitReply();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling with interruption stops an unfinished submit when the fragment goes away.
		if (mTask != null && !mTask.isDone()) {
			mTask.cancel(true);
		}
	}

	private void submitReply() {
		String content = mEditor.getText().toString();
		// Only an empty string is rejected; nothing is trimmed, so text made only of spaces is
		// still sent.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getActivity(), "请输入回复内容", Toast.LENGTH_SHORT).show();
		} else {
			// The Future is kept so onDestroy can cancel it; each press starts a new controller,
			// and only the latest one is held.
			mTask = new ReplySubmitController(mTopic.getId(), mReplyTargetId, content)
					.execute(getApp().getSerialExecutor());
		}
	}

	private void bindView(View v) {
		((TextView) v.findViewById(R.id.content)).setText(mTopic.getBody());

		TextView title = ((TextView) v.findViewById(R.id.title));
		Author author = mTopic.getAuthor();
		title.setText(new StringBuilder().append(author.getUserName()).append("的问题").toString());

		ImageView img = (ImageView) v.findViewById(R.id.img);
		List<Photo> photos = mTopic.getPhotos();
		// A null or empty list hides the image; otherwise only the first photo is loaded.
		if (photos == null || photos.size() == 0) {
			img.setVisibility(View.GONE);
		} else {
			img.setVisibility(View.VISIBLE);
			getApp().getImageLoader().displayImage(photos.get(0).getUrl(), img);
		}
	}

	/**
	 * Sends one reply off the UI thread, showing the loading indicator in onStart and hiding it in
	 * onFinished.
	 */
	private class ReplySubmitController extends AsyncController<Void> {

		private int mTopicId;
		private int mRefId;
		private String mContent;

		public ReplySubmitController(int topicId, int refId, String content) {
			this.mTopicId = topicId;
			this.mRefId = refId;
			this.mContent = content;
		}

		@Override
		public void onStart() {
			showLoading();
		}

		@Override
		public Void doInBackground() throws Exception {
			// mRefId is the reply target id from the arguments, sent together with the topic id
			// and the text.
			getApp().getLearnCircleApi().submitReply(mTopicId, mRefId, mContent, null);
			return null;
		}

		@Override
		public void onSuccess(Void result) {
			Toast.makeText(getActivity(), "回复成功", Toast.LENGTH_SHORT).show();
			// A caller that started the activity for a result receives RESULT_OK;
			// TopicFragment.onActivityResult reloads its list on that code.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

		@Override
		public void onError(Exception e) {
			reportError(e);
		}

		@Override
		public void onFinished() {
			hideLoading();
		}

	}
}
