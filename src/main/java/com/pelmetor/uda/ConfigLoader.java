package com.pelmetor.uda;

import java.util.Properties;

/**
 * <code>ConfigLoader</code> use interface for loading configuration, so that define configuration in flexible ways.
 * One kind of ConfigLoader should conform with App, which means one App may have one or many ConfigLoader.
 * 
 *
 */

public interface ConfigLoader {

	public static final String TAG = "ConfigLoader";
	public static final String DEFAULT_MODE = "common";
	
	/**
	 * Fills app from appConfigProperties. One App may be set up by several loaders, each called
	 * with its own properties.
	 */
	public void load(App app, Properties appConfigProperties );
}
