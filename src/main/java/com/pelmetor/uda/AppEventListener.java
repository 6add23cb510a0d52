package com.pelmetor.uda;

import java.util.Map;

/**
 *
 * <code>AppEventListener</code> listens to the application events,
 * Convenient for observer pattern to send messages to multiple object
 *
 */

public interface AppEventListener {
	
	/***
	 * Define the callback method when application send a events
	 * 
	 * @param eventName
	 * 				
	 * @param data
	 */
	 void on(String eventName, Map<String, Object> data);
	 
	 
}
