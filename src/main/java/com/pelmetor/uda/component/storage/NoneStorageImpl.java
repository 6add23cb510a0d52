/*
 * Has no root, so each directory getter throws StorageException; save still writes directly to a
 * given file.
 */
package com.pelmetor.uda.component.storage;

import com.pelmetor.uda.exception.StorageException;

import java.io.File;

public class NoneStorageImpl extends AppStorage {

	@Override
	public File getAppRootDir() throws StorageException {
		throw new StorageException("no storage");
	}
}
