/*
 * Single-method listener that receives a result as a plain Object; QuestionDao's update methods
 * take one.
 */
package com.pelmetor.uda.storage;

public interface ResultCallback {
    public void onResult(Object result);
}
