/*
 * At the end of a track, notifies the status listener, clears the button's playing look and
 * returns to STOPPED. The next tap then calls start() again, which MediaPlayer plays from the
 * beginning.
 */
package com.pelmetor.uda.ui.view.practice;

import android.media.MediaPlayer;

class SpeakerCompletionListener implements MediaPlayer.OnCompletionListener {
	final SpeakerView speakerView;

	SpeakerCompletionListener(SpeakerView sv) {
		speakerView = sv;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (speakerView.statusListener != null) {
			speakerView.statusListener.onCompeletion();
		}
		speakerView.playButton.setSelected(false);
		speakerView.state = SpeakerView.STATE_STOPPED;
	}
}
