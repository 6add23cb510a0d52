package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.BusinessException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.model.SystemInfo;

/***
 * The api to system
 * 
 * <p></p>
 *
 */

public interface SystemApi {
    /**
     * Query and set read and write the same push switch; getPushStatus reports true for open.
     * Setting a value and querying straight after should give back the value just set.
     */
    public static final String KEY_URL_PUSH_QUERY = "url.api.system.setting.push.query";
    public static final String KEY_URL_PUSH_SET = "url.api.system.setting.push.set";
    /**
     * bindPushClient sends the push service clientId together with the user id, linking this
     * device's client to that account.
     */
    public static final String KEY_URL_BIND_DEVICE = "url.api.system.bindDevice";

	public static final String TAG = "SystemApi";

    /**
     * Check the current status of pushservice.
     * @return true for open, false for close
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public boolean getPushStatus() throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * Set push status
     *
     * @param staus
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void setPushStatus(boolean staus) throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * check update of app
     *
     * @param os
     * @return SystemInfo
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public SystemInfo checkUpdate(int os) throws NetworkException, ResponseException, InterruptedException, BusinessException;

    /**
     * Bind the clientId of the push service with user's account to the server
     *
     * @param userId
     * @param clientId
     * @throws NetworkException
     * @throws ResponseException
     * @throws InterruptedException
     * @throws BusinessException
     */
    public void bindPushClient(int userId, String clientId) throws NetworkException, ResponseException, InterruptedException, BusinessException;
}
