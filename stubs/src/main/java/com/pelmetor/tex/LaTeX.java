// Stands in for the maker's TeX renderer (com.pelmetor.tex): no renderer is rebuilt; a formula is
// measured and drawn as its source text.
package com.pelmetor.tex;

import android.content.Context;

public class LaTeX {
    private static final LaTeX INSTANCE = new LaTeX();
    private boolean initialized;

    public static LaTeX instance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context) {
        initialized = true;
    }

    /** Lays out a $...$ or $$...$$ formula at textSize, shrunk to fit maxWidth when that is positive. */
    public TeXRender parse(String source, int maxWidth, float textSize, float interLineSpacing, int color) {
        return new TeXRender(source.replaceAll("^\\$+|\\$+$", ""), maxWidth, textSize, color);
    }
}
