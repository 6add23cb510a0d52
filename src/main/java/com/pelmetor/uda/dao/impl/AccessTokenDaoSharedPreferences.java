/*
 * Persists two independent access tokens in two separate SharedPreferences stores obtained through
 * IntentUtils with the application instance: one for the primary token and one for the Tencent
 * token. Reads rebuild a token object from the whole store. Writes let the token fill an editor
 * and then commit it. Clears wipe every key in the matching store.
 */
package com.pelmetor.uda.dao.impl;

import android.content.SharedPreferences;

import com.pelmetor.uda.App;
import com.pelmetor.uda.dao.AccessTokenDao;
import com.pelmetor.uda.model.api.AccessToken;
import com.pelmetor.uda.model.api.AccessTokenTencent;
import com.pelmetor.uda.util.IntentUtils;

/**
 * 目前使用SharedPreferences来实现access token 持久化的接口
 *
 */
public class AccessTokenDaoSharedPreferences implements AccessTokenDao {
	
	private static final String TOKEN_NAME = "oauth2_banker";
	
	private static final String TOKEN_NAME_T_AUTH = "tauth";

	@Override
	public AccessToken get() {
		// Any exception while opening the store or building the token is swallowed, so callers get
		// null and must handle it.
		AccessToken t = null;
		try {
			SharedPreferences sp = IntentUtils.getSharedPreferences(App.Instance(), TOKEN_NAME);
			t = new AccessToken(sp);
		} catch (Exception e) {
			
		}
		return t;
	}

	@Override
	public void save(AccessToken t) {
		// commit writes synchronously on the calling thread; a null t throws before anything is
		// written.
		SharedPreferences sp = IntentUtils.getSharedPreferences(App.Instance(), TOKEN_NAME);
		SharedPreferences.Editor e = sp.edit();
		t.toSharedPreferences(e);
		e.commit();
	}

	@Override
	public AccessTokenTencent getTencentToken() {
		AccessTokenTencent t = null;
		try {
			SharedPreferences sp = IntentUtils.getSharedPreferences(App.Instance(), TOKEN_NAME_T_AUTH);
			t = new AccessTokenTencent(sp);
		} catch (Exception e) {
			
		}
		return t;
	}

	@Override
	public void save(AccessTokenTencent t) {
		SharedPreferences sp = IntentUtils.getSharedPreferences(App.Instance(), TOKEN_NAME_T_AUTH);
		SharedPreferences.Editor e = sp.edit();
		t.toSharedPreferences(e);
		e.commit();
	}

	@Override
	public void clearToken() {
		SharedPreferences sp = IntentUtils.getSharedPreferences(App.Instance(), TOKEN_NAME);
		SharedPreferences.Editor e = sp.edit();
		// clear removes every key in this store only, leaving the Tencent store untouched.
		e.clear();
		e.commit();
	}

	@Override
	public void clearTencentToken() {
		SharedPreferences sp = IntentUtils.getSharedPreferences(App.Instance(), TOKEN_NAME_T_AUTH);
		SharedPreferences.Editor e = sp.edit();
		e.clear();
		e.commit();
	}

}
