/*
 * Resource id constant for the inter-line spacing dimension read by TeXSpan.
 */
package com.pelmetor.richtext;

public final class R$dimen {
    public static final int inter_line_spacing = 2131296262;
}
