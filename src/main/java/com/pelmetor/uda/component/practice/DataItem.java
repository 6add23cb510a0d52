/*
 * Gives access to an item's loaded data.
 */
package com.pelmetor.uda.component.practice;

public interface DataItem {
    Object getData();
}
