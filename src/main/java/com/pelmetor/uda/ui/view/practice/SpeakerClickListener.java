/*
 * Play button handler: a selected button means playing, so a tap pauses only when pausing is
 * enabled. Otherwise a tap starts playback if the player is prepared and stopped.
 */
package com.pelmetor.uda.ui.view.practice;

import android.view.View;

class SpeakerClickListener implements View.OnClickListener {
	final SpeakerView speakerView;

	SpeakerClickListener(SpeakerView speakerView) {
		this.speakerView = speakerView;
	}

	@Override
	public void onClick(View v) {
		if (v.isSelected()) {
			if (speakerView.pauseEnabled)
				speakerView.pausePlayback();
		} else {
			speakerView.startPlayback();
		}
	}
}
