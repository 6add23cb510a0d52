/*
 * Keeps a single app user as JSON under key "user_info" and id 0 in LocalDataDao, so the id
 * arguments are ignored and every method acts on the same record. setLocalDataDao must be called
 * before any other method.
 */
package com.pelmetor.uda.dao.impl;

import com.pelmetor.uda.dao.LocalDataDao;
import com.pelmetor.uda.dao.UserDao;
import com.pelmetor.uda.model.ucenter.AppUser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDaoImpl implements UserDao {

	private LocalDataDao mLocalDataDao;

	public void setLocalDataDao(LocalDataDao localDataDao) {
		this.mLocalDataDao = localDataDao;
	}

	@Override
	public AppUser getAppUser(int id) {
		AppUser appUser = null;
		String info = mLocalDataDao.get(0, "user_info");
		if (info != null) {
			try {
				// Malformed JSON is swallowed and yields null, the same as when no record is
				// stored.
				appUser = AppUser.create(new JSONObject(info));
			} catch (JSONException e) {
			}
		}
		return appUser;
	}

	@Override
	public void save(AppUser user) {
		mLocalDataDao.save(0, "user_info", user.toJSONString());
	}

	@Override
	public void update(AppUser user) {
		// A null user deletes the record instead of saving.
		if (user == null) {
			mLocalDataDao.delete(0, "user_info");
		} else {
			mLocalDataDao.save(0, "user_info", user.toJSONString());
		}
	}

	@Override
	public void delete(int id) {
		mLocalDataDao.delete(0, "user_info");
	}

}
