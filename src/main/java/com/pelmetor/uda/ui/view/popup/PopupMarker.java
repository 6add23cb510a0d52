/*
 * Declares an empty package-private class with no members.
 */
package com.pelmetor.uda.ui.view.popup;

class PopupMarker {
}
