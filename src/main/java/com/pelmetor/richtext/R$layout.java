/*
 * Resource id constants for the image viewer and TeX viewer layouts.
 */
package com.pelmetor.richtext;

public final class R$layout {
   public static final int image_viewer = 2130903097;
   public static final int tex_viewer = 2130903191;
}
