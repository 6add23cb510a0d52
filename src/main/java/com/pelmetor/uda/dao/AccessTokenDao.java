/*
 * Declares persistence for two token types, AccessToken and AccessTokenTencent, each with its own
 * get, save and clear method; save is overloaded by token type.
 */
package com.pelmetor.uda.dao;

import com.pelmetor.uda.model.api.AccessToken;
import com.pelmetor.uda.model.api.AccessTokenTencent;

public interface AccessTokenDao {

	public static final String TAG = "AccessTokenDao";
		
	/**
	 * 获取AccessToken对象
	 */
	public AccessToken get();

	public void save(AccessToken token);
	
	public void clearToken();
	
	public AccessTokenTencent getTencentToken();
	
	public void save(AccessTokenTencent token);
	
	public void clearTencentToken();
}
