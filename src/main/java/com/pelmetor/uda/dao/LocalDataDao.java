/*
 * Declares string key-value storage in two forms, plain keys and keys paired with an int uid;
 * deletion is offered only in uid form.
 */
package com.pelmetor.uda.dao;

public interface LocalDataDao {

	public static final String TAG = "LocalDataDao";
	
	public void save(String key, String value);
	
	public void save(int uid, String key, String value);
	
	public String get(String key);
	
	public String get(int uid, String key);
	
	public void delete(int uid, String key);
	
	public void delete(int uid);
}
