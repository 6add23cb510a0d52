/*
 * Click handler for the error dialog of a NextTaskLoader that retries by calling loadStage again
 * with the loader's stage, which starts a fresh loader.
 */
package com.pelmetor.uda.ui.activity.al;

import android.view.View;

/* package */class RetryLoaderOnClickListener implements android.view.View.OnClickListener {

    final NextTaskLoader loader;

    RetryLoaderOnClickListener(NextTaskLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        loader.activity.loadStage(loader.stage);
    }

}
