/*
 * Plain mutable holder for a login's username and password; both start null, and the setters store
 * values without checks.
 */
package com.pelmetor.uda.model;

/** Username and password of a password login. */
public class Credentials {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
