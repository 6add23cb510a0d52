/*
 * Declares a package-private class whose only member is a no-argument constructor.
 */
package com.pelmetor.uda.db.question;

class EmptyHolder {
    EmptyHolder() {
        super();
    }
}
