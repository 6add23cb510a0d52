/*
 * Declares an empty package-private class with no members at all.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

class EmptyStubTwo {

}
