/*
 * Resource id constants for views referenced by the viewer layouts.
 */
package com.pelmetor.richtext;

public final class R$id {
    public static final int tex = 2131362102;
    public static final int loading = 2131361833;
    public static final int photo = 2131361953;
}
