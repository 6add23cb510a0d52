/*
 * Credentials pair: an identity string and a password, both read through getters.
 */
package com.pelmetor.uda.model;

public interface AuthUser {

	public String getIdentity();

	public String getPassword();
}
