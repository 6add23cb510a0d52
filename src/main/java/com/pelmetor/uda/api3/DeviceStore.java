/*
 * DeviceStoreImpl keeps the id in a device.data file; getDeviceId and getPracticeSummary return
 * null when nothing is found.
 */
package com.pelmetor.uda.api3;

import android.content.Context;

import com.pelmetor.uda.model.PracticeSummary;

import java.util.concurrent.Future;

public interface DeviceStore {
    String getDeviceId();

    void saveDeviceId(String deviceId);

    Future requestDeviceId(Context host, InitListener callback);

    PracticeSummary getPracticeSummary(int subject);
}
