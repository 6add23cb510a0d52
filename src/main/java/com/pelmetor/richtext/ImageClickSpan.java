/*
 * Click handler tied to an ImageSpan. A tap starts ImageViewerActivity from the clicked view's
 * context and passes the span's url as the arg_pic_uri extra.
 */
package com.pelmetor.richtext;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelmetor.uda.ui.activity.ImageViewerActivity;

class ImageClickSpan extends ClickableSpan {
    final ImageSpan span;

    ImageClickSpan(ImageSpan span) {
        this.span = span;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), ImageViewerActivity.class);
        intent.putExtra("arg_pic_uri", span.url);
        view.getContext().startActivity(intent);
    }
}
