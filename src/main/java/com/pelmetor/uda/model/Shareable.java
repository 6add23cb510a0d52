package com.pelmetor.uda.model;

/** Something the user can collect (and share). */
public interface Shareable {
    void setCollected(boolean collected);

    boolean isCollected();

    int getItemType();

    int getTargetId();
}
