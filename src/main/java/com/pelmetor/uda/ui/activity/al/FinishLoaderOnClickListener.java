/*
 * Click handler for the error dialog of a NextTaskLoader that gives up by finishing the adaptive
 * learning activity the loader belongs to.
 */
package com.pelmetor.uda.ui.activity.al;

import android.view.View;

/* package */class FinishLoaderOnClickListener implements android.view.View.OnClickListener {

    final NextTaskLoader loader;

    FinishLoaderOnClickListener(NextTaskLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        loader.activity.finish();
    }

}
