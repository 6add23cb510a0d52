/*
 * Roots the storage tree in the app's private directory, which Context.getDir returns under the
 * name DIR_APP_ROOT with MODE_PRIVATE.
 */
package com.pelmetor.uda.component.storage;

import android.content.Context;

import com.pelmetor.uda.App;
import com.pelmetor.uda.exception.StorageException;

import java.io.File;

public class InternalStorageImpl extends AppStorage {

	private App mApp;
	
	public InternalStorageImpl(App app) {
		this.mApp = app;
	}
	
	@Override
	public File getAppRootDir() throws StorageException {
		File dir = null;
		try {
			// Any failure here, including a null mApp, surfaces as a StorageException.
			dir = mApp.getDir(DIR_APP_ROOT, Context.MODE_PRIVATE);
			createDirIfNotExsists(dir);
		} catch(Exception e) {
			throw new StorageException(e);
		}
		
		return dir;
	}
}
