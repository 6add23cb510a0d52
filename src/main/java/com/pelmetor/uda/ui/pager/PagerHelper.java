/*
 * Declares an empty package-private class with no members.
 */
package com.pelmetor.uda.ui.pager;

class PagerHelper {
}
