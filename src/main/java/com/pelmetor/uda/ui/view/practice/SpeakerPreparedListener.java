/*
 * Runs when asynchronous preparation finishes: hides the spinner and, if the media has a usable
 * duration, moves to STOPPED and enables the play button.
 */
package com.pelmetor.uda.ui.view.practice;

import android.media.MediaPlayer;
import android.view.View;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.view.OnPlayerStatusChangeListener;

class SpeakerPreparedListener implements MediaPlayer.OnPreparedListener {
	final SpeakerView speakerView;

	SpeakerPreparedListener(SpeakerView speakerView) {
		this.speakerView = speakerView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		speakerView.loadingView.clearAnimation();
		speakerView.loadingView.setVisibility(View.GONE);
		// A non-positive duration counts as a missing file: the state stays PREPARING and the
		// button stays disabled, so play() ignores further calls until release().
		if (mp.getDuration() <= 0) {
			speakerView.timeText.setText(R.string.no_download_in_cur_lesson);
			if (speakerView.statusListener != null)
				speakerView.statusListener.onError(
						speakerView.player, 100, OnPlayerStatusChangeListener.MEDIA_FILE_NOT_FOUND);
			return;
		}
		speakerView.state = SpeakerView.STATE_STOPPED;
		speakerView.playButton.setEnabled(true);
		if (speakerView.statusListener != null)
			speakerView.statusListener.onPrepared();
	}
}
