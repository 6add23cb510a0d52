/*
 * Resource id constants for drawables, including the default rich-text picture.
 */
package com.pelmetor.richtext;

public final class R$drawable {
    public static final int pic_rich_default = 2130837761;
    public static final int loading = 2130837734;
    public static final int progress_large = 2130837775;
}
