/*
 * Holds the single drawable identifier this package exposes, as an inline constant.
 */
package com.pelmetor.widget;

public final class R$drawable {
    public static final int x_seekbar_progress_style = 2130837864;

    public R$drawable() {
        super();
    }
}
