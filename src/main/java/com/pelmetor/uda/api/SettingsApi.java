package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

import java.util.List;

/**
 * Every call, including the boolean getter, can fail with ApiException2 or NetworkException
 * instead of returning a value.
 */
public interface SettingsApi {
    String getSetting( String key, String defaultValue ) throws ApiException2, NetworkException;

    List getSettings( int id ) throws ApiException2, NetworkException;

    void setNotifications( boolean enabled ) throws ApiException2, NetworkException;

    boolean isNotificationEnabled() throws ApiException2, NetworkException;

    void removeSetting( int id ) throws ApiException2, NetworkException;

    List getSettingKeys() throws ApiException2, NetworkException;
}
