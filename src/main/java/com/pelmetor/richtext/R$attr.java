/*
 * Resource id constants for the TeX view's size and colour attributes.
 */
package com.pelmetor.richtext;

public final class R$attr {
   public static final int texSize = 2130772131;
   public static final int texColor = 2130772132;
}
