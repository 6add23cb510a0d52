package com.pelmetor.uda.model;

/** A video as lists show it. */
public interface Videoable {
    String getImageUrl();

    String getTitle();

    String getUploaderName();

    String getVisitCount();
}
