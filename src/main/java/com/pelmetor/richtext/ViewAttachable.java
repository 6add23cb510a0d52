package com.pelmetor.richtext;

import android.widget.TextView;

/**
 * Contract for spans that need the hosting TextView before layout; display calls attachView on
 * each one.
 */
public interface ViewAttachable {
    void attachView(TextView view);
}
