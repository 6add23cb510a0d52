/*
 * Image button that plays one audio url at a time through a MediaPlayer it owns, with the selected
 * state meaning playing. play prepares asynchronously and starts playback in onPrepared; calling
 * it again with the same url while a player exists restarts playback only if the player is
 * prepared. Clicks toggle between pause and start, but only after preparation, and any error is
 * reported to the listener and releases the player.
 */
package com.pelmetor.uda.ui.view.question;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.view.OnPlayerStatusChangeListener;

/**
 * Play/pause button over one MediaPlayer. play(url) loads the clip and starts it once prepared;
 * called again with the same url it resumes.
 */
public class AudioPlayerView extends ImageButton implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private MediaPlayer player;
    private String url;
    private boolean prepared;
    private OnPlayerStatusChangeListener listener;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_play);
        setOnClickListener(this);
    }

    public void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        this.listener = listener;
    }

    public void play(String url) {
        // While the same url is still preparing, this does nothing, because onPrepared will start
        // it.
        if (player != null && url.equals(this.url)) {
            if (prepared) start();
            return;
        }
        // A different url always throws away the old player first, so only one clip is ever
        // loaded.
        release();
        this.url = url;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            player.prepareAsync();
            if (listener != null) listener.onPreparing();
        } catch (Exception e) {
            // A bad data source is reported through the same path as a player error, which also
            // releases the new player.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, OnPlayerStatusChangeListener.MEDIA_FILE_NOT_FOUND);
        }
    }

    private void start() {
        player.start();
        setSelected(true);
    }

    public void pause() {
        if (prepared && player.isPlaying()) player.pause();
        setSelected(false);
    }

    public void release() {
        if (player != null) player.release();
        player = null;
        url = null;
        prepared = false;
        setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Ignored until prepared; the selected state, not isPlaying, decides between pause and
        // start.
        if (!prepared) return;
        if (isSelected()) pause();
        else start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) listener.onPrepared();
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setSelected(false);
        if (listener != null) listener.onCompeletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) listener.onError(mp, what, extra);
        release();
        // Returning true marks the error handled, so the player does not also call onCompletion.
        return true;
    }
}
