/*
 * Accepts an action name and its data through execute, whose body is empty.
 */
package com.pelmetor.uda.component;

public class UdaJSBridge {
	public void execute(String action, String data) {
	}
}
