package com.pelmetor.uda.model;

import java.util.List;

/** A question that holds sub-questions. */
public interface Container {
    List getChildren();

    /** True when the children are answered as one unit and are not split out. */
    boolean isSelectable();

    void setParent(Container parent);

    Container getParent();
}
