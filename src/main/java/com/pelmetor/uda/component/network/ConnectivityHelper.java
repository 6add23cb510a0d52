/*
 * Answers whether the device has a usable network connection.
 */
package com.pelmetor.uda.component.network;

public interface ConnectivityHelper {
    boolean isConnected();
}
