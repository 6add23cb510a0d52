/*
 * Attribute array for TeXView whose entries match R$attr texSize and texColor, plus their indexes.
 */
package com.pelmetor.richtext;

public final class R$styleable {
    public static final int[] TeXView = new int[]{2130772131, 2130772132};
    public static final int TeXView_texSize = 0;
    public static final int TeXView_texColor = 1;
}
