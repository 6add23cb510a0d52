package com.pelmetor.uda.model;

/** A video as lists show it. */
public interface Videoable {
    int getId();

    String getImageUrl();

    String getTitle();

    String getUploaderName();

    String getVisitCount();
}
