/*
 * Shows a pager page for an audio question set: the title, an audio player, and the first audio's
 * text rendered into td8 through the app's rich text engine. The item is its player's status
 * listener. Playback starts in onStart with the first audio's path and pauses in onPause, and
 * release detaches and frees the player before the base class unbinds. When the page is selected,
 * the score for the hosted item is bound into td9.
 */
package com.pelmetor.uda.ui.pager;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.ComponentItem;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.question.AudioQuestion;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.question2.AbstractQuestionSet;
import com.pelmetor.uda.ui.view.OnPlayerStatusChangeListener;
import com.pelmetor.uda.ui.view.question.AudioPlayerView;
import com.pelmetor.uda.util.AppUtils;

public class PagerAudioItem extends PagerItemBase implements
        OnPlayerStatusChangeListener {

	private AudioPlayerView audioPlayer;
	private TextView timeView;
	private TextView titleView;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Object data) {
		AbstractQuestionSet questionSet = (AbstractQuestionSet) data;
		View contentView = inflater.inflate(R.layout.fragment_audio, container, false);

		QuestionBinder.bindTitle(contentView, questionSet);
		audioPlayer = (AudioPlayerView) contentView.findViewById(R.id.ImageButton01);
		audioPlayer.setOnPlayerStatusChangeListener(this);
		timeView = (TextView) contentView.findViewById(R.id.td8);

		// Only the first audio of the set is used, here and in onStart; with none, no text is
		// displayed and onStart plays nothing.
		AudioQuestion audioQuestion = (AudioQuestion) AppUtils
				.firstOrNull(questionSet.getAudios());
		if (audioQuestion != null) {
			App.getInstance().getRichTextEngine().display(timeView, audioQuestion.getAudioText());
		}

		titleView = (TextView) contentView.findViewById(R.id.td9);

		QuestionBinder.bindPager(contentView, getHost());

		return contentView;
	}
	
	@Override
	public void release() {
		if (audioPlayer != null) {
			// The listener is cleared before release so that no status callbacks reach an item
			// whose player is being torn down.
			audioPlayer.setOnPlayerStatusChangeListener(null);
			audioPlayer.release();
			audioPlayer = null;
		}

		super.release();
	}

	@Override
	public void onStateChanged( ComponentItem nextItem,
			boolean selected) {
		if (selected) {
			Question child = (Question) getItemAs(Question.class);
            QuestionBinder.bindScore(titleView, child, nextItem);
		}
	}

	/**
	 * Preparing, prepared and completion events need no handling here.
	 */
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
		// Only errors with extra MEDIA_FILE_NOT_FOUND are shown, and only while the page still has a context to
		// load the message from. All others return false.
		boolean handled = false;

		// only this error code is reported to the user
		if (extra == OnPlayerStatusChangeListener.MEDIA_FILE_NOT_FOUND
				&& getPage() != null
				&& getPage().getContext() != null) {

			// Wraps the resource message in an ApiException with code 0 so the app-wide handler
			// reports it like an API error.
			String text = getPage().getContext().getString(
					R.string.dlg_message_audio_play_failed);
			App.getInstance().handleError(App.getInstance(), new ApiException(0, text));
			handled = true;
		}

		return handled;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Skipped once release has cleared the player.
		if (audioPlayer != null) {
			AbstractQuestionSet questionSet = (AbstractQuestionSet) getItemAs(AbstractQuestionSet.class);
			AudioQuestion audioQuestion = (AudioQuestion) AppUtils
					.firstOrNull(questionSet.getAudios());
			if (audioQuestion != null) {
				audioPlayer.play( audioQuestion
						.getAudioPath());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (audioPlayer != null)
			audioPlayer.pause();
	}


}
