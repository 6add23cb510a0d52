/*
 * Declares storage of AppUser records looked up and deleted by an int uid, with separate update
 * and save operations.
 */
package com.pelmetor.uda.dao;

import com.pelmetor.uda.model.ucenter.AppUser;

public interface UserDao {

	public static final String TAG = "UserDao";
	
	public AppUser getAppUser(int uid);
	
	public void update(AppUser user);
	
	public void save(AppUser appUser);
	
	public void delete(int uid);
}
