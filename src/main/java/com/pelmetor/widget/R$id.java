/*
 * Holds three view id constants; handler is assigned in the static block, auto and manually
 * inline.
 */
package com.pelmetor.widget;

public final class R$id {
    public static final int auto = 2131361794;
    public static final int handler;
    public static final int manually = 2131361795;

    static {
        handler = 2131361792;
    }

    public R$id() {
        super();
    }
}
