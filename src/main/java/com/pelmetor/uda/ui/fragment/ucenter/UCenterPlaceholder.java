/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

class UCenterPlaceholder {
}
