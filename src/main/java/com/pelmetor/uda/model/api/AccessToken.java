/*
 * Holds an OAuth2-style token, either parsed from a JSON token response or restored from
 * SharedPreferences, and writes it back through an Editor. The JSON constructor never sets
 * createTime, so it stays 0 until setCreateTime is called. With createTime at 0, isExpired returns
 * true for any realistic expireIn. isExpired and getAuthHeaderString both derive their results
 * only from the stored fields.
 */
package com.pelmetor.uda.model.api;

import android.content.SharedPreferences;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken{

    public static final String KEY_PERSISTENT = "oauth2_banker";
    public static final String KEY_ACC_TOKEN = "access_token";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_TYPE = "token_type";
    public static final String KEY_EXPIRE_IN = "expires_in";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
	
	public interface Type{
		public static final String BEARER = "Bearer";
	};
	
	/** 
	 * The time the token was created in millis.
	 * Used to determine expiration.
	 */
	private long 	createTime;
	
	/** The access token string. */
	private String 	value;
	
	/** 
	 * The refresh token string.
	 * These are used to get new access tokens.
	 */
	private String 	refreshValue;
	
	/** 
	 * The expiration time in seconds.
	 * Used to determine expiration.
	 */
	private int 	expireIn;
	
	/** 
	 * What this access token can be used to authorize. 
	 */
	private String 	scope;
	
	/** 
	 * The type of access token, "Bearer" by default. 
	 */
	private String 	type;
	
	public AccessToken(){
		
	}
	
	/**
	 * access_token, expires_in, refresh_token and scope are required, and getString/getInt throw
	 * JSONException if any is missing. Only token_type is optional and defaults to Bearer.
	 */
	public AccessToken(JSONObject jo) throws JSONException{
		setValue(jo.getString(AccessToken.KEY_ACC_TOKEN));
		setExpireIn(jo.getInt(AccessToken.KEY_EXPIRE_IN));
		setRefreshValue(jo.getString(AccessToken.KEY_REFRESH_TOKEN));
		setScope(jo.getString(AccessToken.KEY_SCOPE));
		setType(jo.optString(AccessToken.KEY_TYPE, AccessToken.Type.BEARER));
	}
	
	/**
	 * Only the access_token key is checked. Other missing keys fall back to defaults: createTime
	 * becomes now, expireIn 0 and the strings null. With expireIn 0, isExpired compares elapsed
	 * time of about 0 against (0 - 300) * 1000 = -300000 and reports expired at once.
	 */
	public AccessToken(SharedPreferences sp) throws Exception {
		if(!sp.contains(AccessToken.KEY_ACC_TOKEN)){
			throw new IOException("token file dosenot exsist or is broken");
		}else{
			setCreateTime(sp.getLong(AccessToken.KEY_CREATE_TIME, System.currentTimeMillis()));
			setExpireIn(sp.getInt(AccessToken.KEY_EXPIRE_IN, 0));
			setRefreshValue(sp.getString(AccessToken.KEY_REFRESH_TOKEN, null));
			setValue(sp.getString(AccessToken.KEY_ACC_TOKEN, null));
			setScope(sp.getString(AccessToken.KEY_SCOPE, null));
			setType(sp.getString(AccessToken.KEY_TYPE, AccessToken.Type.BEARER));
		}
	}
	
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRefreshValue() {
		return refreshValue;
	}

	public void setRefreshValue(String refreshValue) {
		this.refreshValue = refreshValue;
	}

	public int getExpireIn() {
		return expireIn;
	}

	public void setExpireIn(int expireIn) {
		this.expireIn = expireIn;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/*
	 * query if the access token is expired
	 */
	public boolean isExpired() {
		int leftSec = getExpireIn();
		// Five-minute margin so a token is treated as expired shortly before the server would
		// reject it.
		int bufTime = 300; // 5min
		
		// Example: expireIn 3600 gives (3600 - 300) * 1000 = 3300000 ms, so the token counts as
		// expired once more than 55 minutes have passed since createTime.
		boolean isExpire = 
			(System.currentTimeMillis() - getCreateTime()) > (leftSec - bufTime) * 1000;
		
		return isExpire;
    }
	
	/*
	 * make partial auth header string for network
	 */
	public String getAuthHeaderString() {
		StringBuffer buf = new StringBuffer();
		// Yields the header value, e.g. "Bearer abc123", taking whatever type and value are
		// currently stored.
		buf.append(getType()).append(" ").append(getValue());
		
		return buf.toString();
	}
	
	@Override
	public String toString() {
		return "AccessToken [createTime=" + createTime + ", value=" + value
				+ ", refreshValue=" + refreshValue + ", expireIn=" + expireIn
				+ ", scope=" + scope + ", type=" + type + "]";
	}
	
	/**
	 * Writes under the same keys the SharedPreferences constructor reads. It only puts values, so
	 * the caller must commit or apply the editor.
	 */
	public void toSharedPreferences(SharedPreferences.Editor editor){
		editor.putString(AccessToken.KEY_ACC_TOKEN, getValue());
		editor.putString(AccessToken.KEY_REFRESH_TOKEN, getRefreshValue());
		editor.putString(AccessToken.KEY_SCOPE, getScope());
		editor.putInt(AccessToken.KEY_EXPIRE_IN, getExpireIn());
		editor.putLong(AccessToken.KEY_CREATE_TIME, getCreateTime());
		editor.putString(AccessToken.KEY_TYPE, getType());
	}
}
