/*
 * One-shot pre-draw callback that retries JsonRichTextRenderer.display with the saved arguments.
 * It removes itself first, so one registration triggers a single retry even if that retry
 * registers a new listener because the width is still zero. Returning true lets the current draw
 * go ahead.
 */
package com.pelmetor.richtext.json;

import android.view.ViewTreeObserver;
import android.widget.TextView;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final JsonRichTextRenderer owner;
    final TextView view;
    final CharSequence text;
    final boolean linkable;
    final boolean imagesEnabled;

    PreDrawListener(JsonRichTextRenderer owner, TextView view, CharSequence text, boolean linkable, boolean imagesEnabled) {
        this.owner = owner;
        this.view = view;
        this.text = text;
        this.linkable = linkable;
        this.imagesEnabled = imagesEnabled;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.display(view, text, linkable, imagesEnabled);
        return true;
    }
}
