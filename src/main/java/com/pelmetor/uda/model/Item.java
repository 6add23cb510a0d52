package com.pelmetor.uda.model;

/** Something a list or collection holds: its kind, target id, weight and key. */
public interface Item {
    int getItemType();

    int getTargetId();

    int getWeight();

    int getKey();
}
