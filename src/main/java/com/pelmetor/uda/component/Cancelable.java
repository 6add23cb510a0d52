/*
 * Lets a caller request cancellation with a force flag and ask whether it happened.
 */
package com.pelmetor.uda.component;

public interface Cancelable {

	boolean cancel(boolean force);

	boolean isCancelled();

}
