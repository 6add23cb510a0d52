package com.pelmetor.uda.device;

import android.provider.Settings;

import com.pelmetor.uda.App;

/**
 * Apps may no longer read the IMEI or MAC address, so both come from the device's ANDROID_ID
 * (stable per device and app signer).
 */
public class DefaultDeviceInfo implements DeviceInfo {

    @Override
    public String getImei() {
        String id = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "0" : id;
    }

    @Override
    public String getMacAddress() {
        return "02:00:00:00:00:00";
    }
}
