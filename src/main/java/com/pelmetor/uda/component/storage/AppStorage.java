/*
 * Builds the app's directory tree under a root that each subclass supplies, and copies streams
 * into files. getAppRootDir is the only abstract hook. The data, cache and tmp directories and
 * their subdirectories each append a name to their parent's absolute path and then call
 * createDirIfNotExsists, so every getter call may touch the file system. A StorageException is
 * passed on unchanged and any other exception is wrapped in one. The copy buffer size is held per
 * instance.
 */
package com.pelmetor.uda.component.storage;

import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AppStorage {
	
	/**
	 * In bytes (10 KiB); save uses it whenever no positive size has been set.
	 */
	public static final int DEFAULT_BUFFER_SIZE = 10240;
	
	public static final String DIR_APP_ROOT = "Uda";
	
	public static final String CACHE_DIR_NAME = "cache";
	
	public static final String DIR_TEMP = "tmp";
	
	/**
	 * Zero until setBufferSize is called; getBufferSize treats zero or a negative value as unset.
	 */
	private int mBufferSize;
	
	protected void createDirIfNotExsists(File dir) {
		IoUtils.createDirIfNotExsists(dir);
	}
	
	/**
	 * 应用存放相关数据的目录
	 */
	public File getDataDir() throws StorageException {
		return getAppRootDir();
	}

	/**
	 * 应用存放缓存数据的根目录
	 */
	public File getCacheDir() throws StorageException {
		File dir;
		try {
			// For a root at R this gives R/cache.
			dir = new File(getAppRootDir().getAbsolutePath() + File.separator + CACHE_DIR_NAME);
			createDirIfNotExsists(dir);
			return dir;
		} catch (StorageException e) {
			// Rethrown as is, so a root failure such as NoneStorageImpl's "no storage" is not
			// wrapped a second time.
			throw e;
		} catch (Exception e) {
			throw new StorageException(e);
		} 
	}

	/**
	 * 获取数据目录下的子目录
	 */
	public File getDataDir(String subDirPath) throws StorageException {
		File dir;
		try {
			// subDirPath is appended unchecked, so "a/b" names a nested path, and a null argument
			// yields a directory literally named "null".
			dir = new File(getDataDir().getAbsolutePath() + File.separator
					+ subDirPath);
			createDirIfNotExsists(dir);
			return dir;
		} catch (StorageException e) {
			throw e;
		} catch (Exception e) {
			throw new StorageException(e);
		}
	}
	
	/**
	 * 应用存放临时数据的目录
	 */
	public File getTmpDir() throws StorageException {
		File dir;
		try {
			dir = new File(getAppRootDir().getAbsolutePath() + File.separator
					+ DIR_TEMP);
			createDirIfNotExsists(dir);
			return dir;
		} catch (StorageException e) {
			throw e;
		} catch (Exception e) {
			throw new StorageException(e);
		} 
	}
	
	public File getTmpDir(String subDir) throws StorageException {
		File dir;
		try {
			// Goes through getTmpDir, so the tmp directory is created before the subdirectory.
			dir = new File(getTmpDir().getAbsolutePath() + File.separator + subDir);
			createDirIfNotExsists(dir);
			return dir;
		} catch (StorageException e) {
			throw e;
		} catch (Exception e) {
			throw new StorageException(e);
		} 
	}

	/**
	 * 获取缓存目录下的子目录
	 */
	public File getCacheDir(String subDirPath) throws StorageException {
		File dir;
		try {
			dir = new File(getCacheDir().getAbsolutePath() + File.separator
					+ subDirPath);
			createDirIfNotExsists(dir);
			return dir;
		} catch (StorageException e) {
			throw e;
		} catch (Exception e) {
			throw new StorageException(e);
		} 
	}

	/**
	 * Copies chunk by chunk until read returns -1, replacing any existing file at saveTarget. Only
	 * the output stream is closed here; the input stream stays open for the caller to close.
	 */
	public void save(InputStream is, File saveTarget) throws StorageException {
		OutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(saveTarget);
			byte[] buffer = new byte[getBufferSize()];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fileOut.write(buffer, 0, len);
			}
		} catch (Exception e) {
			throw new StorageException(e);
		} finally {
			IoUtils.closeQuietly(fileOut);
		}
	}

	protected int getBufferSize() {
		// For example, setBufferSize(-1) or setBufferSize(0) gives a 10240-byte buffer.
		return mBufferSize <= 0 ? DEFAULT_BUFFER_SIZE : mBufferSize;
	}

	public void setBufferSize(int bufferSize) {
		this.mBufferSize = bufferSize;
	}

	/**
	 * Must return the root directory or throw StorageException; every other directory is derived
	 * from it.
	 */
	public abstract File getAppRootDir() throws StorageException;
}
