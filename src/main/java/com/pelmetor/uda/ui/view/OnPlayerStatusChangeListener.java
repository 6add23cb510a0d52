/*
 * Callbacks for a media player's lifecycle (preparing, prepared, error, completion), plus an extra
 * error code.
 */
package com.pelmetor.uda.ui.view;

import android.media.MediaPlayer;

public interface OnPlayerStatusChangeListener {

    public static final int MEDIA_FILE_NOT_FOUND = 4369;

    public void onPreparing();

    public void onPrepared();

    public boolean onError(MediaPlayer mp, int what, int extra);

    public void onCompeletion();

}
