/*
 * Abstract entry point for rich-text rendering. Its lazily created shared instance is always a
 * JsonRichTextRenderer. Callers set a RichTextConfig through withConfig and then call initialize
 * before rendering, because the JSON renderer's initialize, its spans and display all read the
 * context and image loader from that config.
 */
package com.pelmetor.richtext;

import android.widget.TextView;

import com.pelmetor.richtext.json.JsonRichTextRenderer;
import com.pelmetor.tex.LaTeX;

import org.json.JSONArray;

public abstract class RichTextRenderer {
    private static RichTextRenderer instance;
    private RichTextConfig config;

    public static RichTextRenderer getInstance() {
        if (instance == null) {
            instance = new JsonRichTextRenderer();
        }
        return instance;
    }

    public RichTextRenderer withConfig(RichTextConfig config) {
        this.config = config;
        return this;
    }

    public abstract RichTextRenderer initialize();

    public abstract CharSequence renderString(String text);

    public abstract CharSequence renderArray(JSONArray array);

    public abstract CharSequence renderParts(CharSequence... parts);

    public abstract void display(TextView view, CharSequence text);

    public abstract void display(TextView view, CharSequence text, boolean linkable, boolean imagesEnabled);

    public abstract LaTeX getLatex();

    public RichTextConfig getConfig() {
        return config;
    }
}
