/*
 * Supplies two device identifiers as strings, an IMEI and a MAC address.
 */
package com.pelmetor.uda.device;

public interface DeviceInfo {
    String getImei();

    String getMacAddress();
}
