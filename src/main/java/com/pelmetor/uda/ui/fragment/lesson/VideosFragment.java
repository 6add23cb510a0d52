/*
 * Screen for a lesson's video and its related videos. newInstance stores the subject, "k_id" and
 * "v_id" arguments; onCreate reads them, or the saved state, and builds the image options used for
 * thumbnails. onCreateView prepares contentView with the list but returns an empty container.
 * onActivityCreated starts VideosLoadTask, whose success calls showLesson to swap contentView in
 * and attach a new VideoListAdapter. onDestroy cancels the task, and clicks cover share, favorite
 * and close.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.question.Video;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class VideosFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * The keys here must match the ones read in onCreate and written in onSaveInstanceState.
	 */
	public static VideosFragment newInstance(int subjectId, int lessonId,
			int videoId)
	{
		VideosFragment fragment = new VideosFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("_subject", subjectId);
		bundle.putInt("k_id", lessonId);
		bundle.putInt("v_id", videoId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Called by OpenProfileClickListener with the lesson uploader's id.
	 */
	void openProfile(int id)
	{
		Intent intent = new Intent(this.getActivity(), ProfileAndQAActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * An empty or null URL does nothing. Otherwise the URL goes to any app that views video/mp4;
	 * when none exists, startActivity throws ActivityNotFoundException and the toast appears. The
	 * same toast covers any other exception.
	 */
	void playVideo(String url)
	{
		if (!TextUtils.isEmpty(url))
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, "video/mp4");
				startActivity(intent);
			}
			catch (Exception e)
			{
				Toast.makeText(getActivity(), "没有找到视频播放器", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public String getName()
	{
		return "VideosFragment";
	}

	/**
	 * Runs each time a lesson load succeeds and needs the view to exist. It builds a fresh adapter
	 * each time and sets the favorite button's selected state from isCollected.
	 */
	protected void showLesson(Video video)
	{
		lessonInfo = video;
		// getView is the empty container returned by onCreateView. contentView is swapped in once
		// the lesson arrives.
		ViewGroup contentFrame = (ViewGroup) getView();
		contentFrame.removeAllViews();
		contentFrame.addView(contentView);

		adapter = new VideoListAdapter(this);
		adapter.setLesson(lessonInfo);

		listView.setAdapter(adapter);
		contentView.findViewById(R.id.favorite_button).setOnClickListener(this);
		contentView.findViewById(R.id.share_button).setOnClickListener(this);

		this.contentView.findViewById(R.id.favorite_button).setSelected(
				lessonInfo.isCollected());
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Starting the load after the view exists means showLesson finds its container; the future
		// is kept so onDestroy can cancel it.
		loadTask = new VideosLoadTask(this, keyId, videoId)
				.execute(getApp().getTaskExecutor());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ShareHelper
				.handleResult(data, requestCode, ShareHelper.getCallback());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.share_button:
			ShareHelper.share(this.getActivity(), lessonInfo, ShareHelper.getCallback());
			break;

		case R.id.favorite_button:
			getApp().getFavoriteActions().toggleFavorite(this.getActivity(),
					subjectId, lessonInfo, v);
			break;

		case R.id.close_button:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Bundle.getInt yields 0 for a missing key, which VideosLoadTask treats as no specific
		// video.
		if (savedInstanceState == null)
		{
			subjectId = getArguments().getInt("_subject");
			keyId = getArguments().getInt("k_id");
			videoId = getArguments().getInt("v_id");
		}
		else
		{
			subjectId = savedInstanceState.getInt("_subject");
			keyId = savedInstanceState.getInt("k_id");
			videoId = savedInstanceState.getInt("v_id");
		}

		// Copies the app's default display options and shows course_default_bg while loading, on
		// failure and for an empty URI; the adapter uses these options for every thumbnail.
		imageOptions = new DisplayImageOptions.Builder()
				.cloneFrom(getApp().getDefaultDisplayOptions())
				.showImageOnLoading(R.drawable.course_default_bg)
				.showImageOnFail(R.drawable.course_default_bg)
				.showImageForEmptyUri(R.drawable.course_default_bg).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// contentView is inflated here but not returned. Its close button only appears once
		// showLesson attaches it.
		contentView = inflater.inflate(R.layout.fragment_activity_content,
				container, false);
		contentView.findViewById(R.id.close_button).setOnClickListener(this);

		((TextView) contentView.findViewById(R.id.title_view))
				.setText(R.string.lesson_videos);
		// Kept until showLesson gives it an adapter.
		listView = (ListView) contentView
				.findViewById(R.id.activity_list_content);

		return inflater.inflate(R.layout.fragment_question_container,
				container, false);
	}

	@Override
	public void onDestroy()
	{
		AppUtils.cancelFuture(loadTask, true);
		contentView = null;
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("_subject", subjectId);
		outState.putInt("k_id", keyId);
		outState.putInt("v_id", videoId);
	}

	private VideoListAdapter adapter;
	private int subjectId;
	/**
	 * Package-visible because OpenVideoClickListener passes it on as "k_id".
	 */
	int keyId;
	private int videoId;
	private View contentView;
	private ListView listView;

	private Future loadTask;
	private Video lessonInfo;
	/**
	 * Package-visible because VideoListAdapter passes it to the image loader.
	 */
	DisplayImageOptions imageOptions;

}
