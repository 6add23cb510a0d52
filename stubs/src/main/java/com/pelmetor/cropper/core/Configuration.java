// Stand-in for the maker's cropper library: the look and limits of an ImageCropView.
package com.pelmetor.cropper.core;

import android.graphics.Color;

public class Configuration {
    public int backgroundAlpha = 128;
    public int cornerThickness = 3;
    public int cropWidthMin = 40;
    public int cropHeightMin = 40;
    public int borderColor = Color.WHITE;
    public int cornerColor = Color.WHITE;
    public int borderColorHighlight = Color.YELLOW;
    public int cornerColorHighlight = Color.YELLOW;

    public static Configuration createDefault() {
        return new Configuration();
    }

    public Configuration setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
        return this;
    }

    public Configuration setCornerThickness(int thickness) {
        cornerThickness = thickness;
        return this;
    }

    public Configuration setCropWidthMin(int min) {
        cropWidthMin = min;
        return this;
    }

    public Configuration setCropHeightMin(int min) {
        cropHeightMin = min;
        return this;
    }

    public Configuration setBorderColor(int color) {
        borderColor = color;
        return this;
    }

    public Configuration setCornerColor(int color) {
        cornerColor = color;
        return this;
    }

    public Configuration setBorderColorHighlight(int color) {
        borderColorHighlight = color;
        return this;
    }

    public Configuration setCornerColorHighlight(int color) {
        cornerColorHighlight = color;
        return this;
    }
}
