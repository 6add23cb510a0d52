package com.pelmetor.uda.component.network;

/** Used when the connectivity service can't be read: assumes a connection. */
public class FallbackConnectivityHelper implements ConnectivityHelper {

    @Override
    public boolean isConnected() {
        return true;
    }
}
