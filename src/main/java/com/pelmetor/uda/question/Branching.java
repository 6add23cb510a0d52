package com.pelmetor.uda.question;

import java.util.List;

/**
 * Something with child items and a count of them.
 */
public interface Branching {

    List getChildren();

    int getChildCount();

    /** The options; getChildren means the sub-questions where the item is also a Container. */
    List getOptions();
}
