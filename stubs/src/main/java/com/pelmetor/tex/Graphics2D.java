// Stands in for the maker's TeX renderer (com.pelmetor.tex): the surface a formula draws on.
package com.pelmetor.tex;

import android.graphics.Canvas;

public class Graphics2D {
    Canvas canvas;

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }
}
