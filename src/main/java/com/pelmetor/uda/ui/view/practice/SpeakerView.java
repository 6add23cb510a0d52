/*
 * Compact audio player view with a play button, a loading spinner and an elapsed-time label around
 * one MediaPlayer. The state moves from INIT to PREPARING in play() and to STOPPED when
 * SpeakerPreparedListener fires. It toggles between STOPPED and PLAYING via startPlayback and
 * pausePlayback, and returns to STOPPED on completion. Errors, detaching and failed setup call
 * release(), which returns it to INIT. The helper listener classes read and write its
 * package-visible fields directly.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.view.OnPlayerStatusChangeListener;

public class SpeakerView extends FrameLayout {

	static final int STATE_INIT = 0;
	static final int STATE_PREPARING = 1;
	static final int STATE_STOPPED = 2;
	static final int STATE_PLAYING = 3;
	MediaPlayer player;
	View playButton;
	View loadingView;
	TextView timeText;
	OnPlayerStatusChangeListener statusListener;
	boolean pauseEnabled = false;
	int state = STATE_INIT; 

	private Animation loadingAnimation;

	public SpeakerView(Context context) {
		super(context);
		initViews();
	}

	public SpeakerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SpeakerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.components_speaker,
				this, true);
		playButton = findViewById(R.id.play_btn);
		// Stays disabled until preparation succeeds in SpeakerPreparedListener.
		playButton.setEnabled(false);
		playButton.setOnClickListener(new SpeakerClickListener(this));
		timeText = (TextView) findViewById(R.id.time_indicator);
		loadingView = findViewById(R.id.loading_cycle);
		loadingAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.loading_cycle_anim);
		loadingView.setAnimation(loadingAnimation);
	}

	private MediaPlayer.OnPreparedListener preparedListener = new SpeakerPreparedListener(
			this);
	private MediaPlayer.OnCompletionListener completionListener = new SpeakerCompletionListener(
			this);
	private MediaPlayer.OnErrorListener errorListener = new SpeakerErrorListener(this);

	private void bindPlayerListeners() {
		player.setOnPreparedListener(preparedListener);
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(errorListener);
	}

	private void updateTime() {
		int time = getCurrentPosition();
		// Example: 75500 ms gives 75 s, shown as 01:15; minutes are not capped at 59.
		int seconds = (time / 1000) % 60;
		int minutes = (time / 1000) / 60;
		String minStr = "" + minutes;
		if (minutes < 10)
			minStr = "0" + minutes;
		String secStr = "" + seconds;
		if (seconds < 10)
			secStr = "0" + seconds;
		String text = minStr + ":" + secStr;
		timeText.setText(text);
	}

	public void play(String url) {
		// Ignored unless idle; call release() first to load a different url.
		if (state == STATE_INIT) {
			if (player == null)
				player = new MediaPlayer();
			// player is null after release(), so a new one may be created here, which is why the
			// listeners are bound on every call.
			player.reset();
			bindPlayerListeners();
			try {
				player.setDataSource(url);
				state = STATE_PREPARING;
				loadingView.setVisibility(View.VISIBLE);
				loadingView.startAnimation(loadingAnimation);
				player.prepareAsync();
				if (statusListener != null)
					statusListener.onPreparing();
			} catch (Exception e) {
				// A failure in setDataSource or prepareAsync is reported like a missing file, and
				// the player is released so the state returns to INIT.
				timeText.setText(R.string.no_download_in_cur_lesson);
				if (statusListener != null)
					statusListener.onError(player,
							100, OnPlayerStatusChangeListener.MEDIA_FILE_NOT_FOUND);
				release();
			}
		}
	}

	public boolean isReady() {
		// True only in STOPPED and PLAYING, that is, after successful preparation.
		return state != STATE_INIT && state != STATE_PREPARING;
	}

	public void startPlayback() {
		if (state == STATE_STOPPED) {
			state = STATE_PLAYING;
			player.start();
			playButton.setSelected(true);
			invalidate();
		}
	}

	public void pausePlayback() {
		if (state == STATE_PLAYING) {
			state = STATE_STOPPED;
			player.pause();
			playButton.setSelected(false);
		}
	}

	@Override
	public void computeScroll() {
		// 播放中持续刷新时间显示
		if (state == STATE_PLAYING) {
			// computeScroll runs during each draw and invalidate schedules another, so the label
			// updates every frame while playing and stops once the state changes.
			updateTime();
			invalidate();
		}
	}

	public void release() {
		if (player != null) {
			player.reset();
			player.release();
		}
		// Clearing player and state lets the next play() start from scratch.
		player = null;
		state = STATE_INIT;
		playButton.setSelected(false);
	}

	public int getCurrentPosition() {
		// Position and duration are read from the player only after preparation; before that these
		// getters return 0 and 1.
		if (player != null && state != STATE_INIT && state != STATE_PREPARING)
			return player.getCurrentPosition();
		return 0;
	}

	public int getDuration() {
		if (player != null && state != STATE_INIT && state != STATE_PREPARING)
			return player.getDuration();
		return 1;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching frees the MediaPlayer so it does not outlive the view.
		release();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		switch (visibility) {
		case GONE:
		case INVISIBLE:
			// Hiding the window pauses rather than releases, so the loaded track is kept.
			pausePlayback();
			break;
		default:
			break;
		}
	}

	public void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
		this.statusListener = listener;
	}

	public void setPauseEnabled(boolean enable) {
		this.pauseEnabled = enable;
	}

}
