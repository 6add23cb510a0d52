/*
 * Declares device and setting calls: a device id from an IMEI and MAC pair, book categories per
 * subject, reading and toggling push, logging an ask by query id, and banners.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

import java.util.List;

public interface SettingsApi {
    String requestDeviceId( String imei, String mac ) throws ApiException2, NetworkException;

    List getBookCategories( int subject ) throws ApiException2, NetworkException;

    void setPushEnabled( boolean enabled ) throws ApiException2, NetworkException;

    boolean isPushEnabled() throws ApiException2, NetworkException;

    void logAsk( int queryId ) throws ApiException2, NetworkException;

    List getBanners() throws ApiException2, NetworkException;
}
