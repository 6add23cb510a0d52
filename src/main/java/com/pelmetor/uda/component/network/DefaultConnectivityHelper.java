/*
 * Reads the system connectivity service to report whether the active network is connected.
 */
package com.pelmetor.uda.component.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DefaultConnectivityHelper implements ConnectivityHelper {

    private final ConnectivityManager manager;

    public DefaultConnectivityHelper(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Fails at construction if the service is absent, so isConnected can use the manager
        // without checks.
        if (manager == null) {
            throw new IllegalStateException("no connectivity service");
        }
    }

    @Override
    public boolean isConnected() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false.
        return info != null && info.isConnected();
    }
}
