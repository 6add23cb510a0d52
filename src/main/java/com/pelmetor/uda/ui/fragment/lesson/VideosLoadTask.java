/*
 * Background load of the Video that VideosFragment shows. With a positive videoId it calls
 * getVideo(videoId, keyId); with 0 or less it calls getKnowledgeVideo(keyId). On success the
 * result is cast to Video and passed to showLesson; errors go to reportError.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.question.Video;

public class VideosLoadTask extends BackgroundTask
{
	public VideosLoadTask(VideosFragment fragment, int keyId, int videoId)
	{
		this.fragment = fragment;
		this.keyId = keyId;
		this.videoId = videoId;
	}

	public void onLoaded(Video lessonInfo)
	{
		fragment.showLesson(lessonInfo);
	}

	@Override
	public void onError(Exception error)
	{
		fragment.reportError(error);
	}

	@Override
	public void onSuccess(Object results)
	{
		onLoaded((Video) results);
	}

	@Override
	public Object doInBackground() throws ApiException2, NetworkException
	{
		return loadLesson();
	}

	/**
	 * Both ids are fixed at construction, so a task always loads what the fragment held when it
	 * started.
	 */
	public Video loadLesson() throws ApiException2, NetworkException
	{
		if (videoId > 0)
		{
			return fragment.getApp().getExamApi().getVideo(videoId, keyId);
		}
		else
		{
			return fragment.getApp().getExamApi().getKnowledgeVideo(keyId);
		}
	}

	final VideosFragment fragment;
	int keyId;
	int videoId;

}
