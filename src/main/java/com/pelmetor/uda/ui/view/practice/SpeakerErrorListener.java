/*
 * Handles MediaPlayer errors by hiding the loading spinner and letting the status listener claim
 * the error. It then always releases the player back to the initial state.
 */
package com.pelmetor.uda.ui.view.practice;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

class SpeakerErrorListener implements MediaPlayer.OnErrorListener {
	final SpeakerView speakerView;

	SpeakerErrorListener(SpeakerView speakerView) {
		this.speakerView = speakerView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (speakerView.loadingView.getVisibility() != View.GONE) {
			speakerView.loadingView.clearAnimation();
			speakerView.loadingView.setVisibility(View.GONE);
		}
		boolean handled = false;
		if (speakerView.statusListener != null)
			handled = speakerView.statusListener.onError(mp,
					what, extra);
		speakerView.release();
		// If the listener did not handle the error, a short message matched to the error code is
		// shown; server-died and unrecognised codes share the default network message.
		if (!handled) {
			String errorString = null;
			switch (what) {
			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
				errorString = "音频文件格式不被支持";
				break;
			case MediaPlayer.MEDIA_ERROR_IO:
				errorString = "读取音频文件失败";
				break;
			case MediaPlayer.MEDIA_ERROR_MALFORMED:
				errorString = "音频文件损坏";
				break;
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				errorString = "音频文件获取失败";
				break;
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			default:
				errorString = "网络错误";
			}
			Toast.makeText(speakerView.getContext(), errorString,
					Toast.LENGTH_SHORT).show();
		}
		// Returning true marks the error handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}
}
