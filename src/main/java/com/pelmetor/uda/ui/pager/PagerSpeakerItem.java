/*
 * Shows an audio question set with a title and a SpeakerView that plays the set's first audio. The
 * item listens for player status, and every player error is reported to the app's handler as an
 * ApiException with a fixed message. onPause pauses playback, and release detaches and frees the
 * speaker before the base class unbinds.
 */
package com.pelmetor.uda.ui.pager;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.question.AudioQuestion;
import com.pelmetor.uda.question2.AbstractQuestionSet;
import com.pelmetor.uda.ui.view.OnPlayerStatusChangeListener;
import com.pelmetor.uda.ui.view.practice.SpeakerView;
import com.pelmetor.uda.util.AppUtils;

public class PagerSpeakerItem extends PagerItemBase implements
		OnPlayerStatusChangeListener {

	private SpeakerView speaker;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Object data) {
		AbstractQuestionSet questionSet = (AbstractQuestionSet) data;
		View contentView = inflater.inflate(R.layout.s1_3, container, false);
		QuestionBinder.bindTitle(contentView, questionSet);
		speaker = (SpeakerView) contentView.findViewById(2131361868);
		speaker.setOnPlayerStatusChangeListener(this);

		QuestionBinder.bindPager(contentView, getHost());
		return contentView;
	}

	@Override
	public void release() {
		if (speaker != null) {
			speaker.setOnPlayerStatusChangeListener(null);
			speaker.release();
			speaker = null;
		}

		super.release();
	}

	@Override
	public void onPreparing() {

	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void onCompeletion() {

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks every error as handled, whatever what and extra are.
		App.getInstance().handleError(App.getInstance(), new ApiException(0, "音频文件加载失败！"));
		return true;
	}

	@Override
	public void onStart() {

		super.onStart();

		// Starts playback only while isReady() is false, so a start after the speaker became ready
		// does not replay it; it is also skipped after release.
		if (speaker != null && !speaker.isReady()) {

			AbstractQuestionSet questionSet = (AbstractQuestionSet) getItemAs(AbstractQuestionSet.class);
			speaker.play(((AudioQuestion) AppUtils
					.firstOrNull(questionSet.getAudios())).getAudioPath());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (speaker != null)
			speaker.pausePlayback();

	}

}
