/*
 * Full-screen player for the video URI passed in the "arg_vuri" extra, with standard media
 * controls. Playback starts once the media is prepared, and the activity finishes when playback
 * completes.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	private VideoView videoView;

	private void initVideo() {
		Intent intent = getIntent();
		String vuri = intent.getStringExtra("arg_vuri");

		VideoView that = (VideoView) findViewById(2131362233);
		that.setMediaController(new MediaController(this));
		that.setOnPreparedListener(this);
		that.setOnErrorListener(this);
		that.setOnCompletionListener(this);
		that.setVideoURI(Uri.parse(vuri));

		// onPrepared reads this field to start playback.
		videoView = that;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(2130903229);
		initVideo();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Shows a short toast. Returning false leaves the error unhandled, so VideoView then calls
		// onCompletion, which finishes the activity.
		Toast.makeText(this, "\u9047\u5230\u672a\u77e5\u9519\u8bef\uff01", 0).show();
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		videoView.start();
	}
}
