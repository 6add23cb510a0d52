package com.pelmetor.uda.component.share;

/** Something that can be shared. */
public interface Identifiable {
    ShareContent getShareInfo();
}
