/*
 * Tree node whose children list sets each added child's parent to this node, so a tree built
 * through add or addAll can be walked upward with getParent. A node with no children is a leaf.
 * Selection is a plain flag kept on each node.
 */
package com.pelmetor.uda.model.category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A node of a choice tree (id, name, children, selection). */
public class Category {

    /** Score factor by "<stage id>-<region>"; a missing entry means factor 1. */
    public static final Map<String, Integer> FACTOR_TABLE = new HashMap<String, Integer>();

    private final int id;
    private final String name;
    /**
     * Only add, add at an index and addAll set the parent. set, addAll at an index and removal
     * leave parent links as they were, and a child added under a second node points to the last
     * one.
     */
    private final List<Category> children = new ArrayList<Category>() {
        @Override
        public boolean add(Category child) {
            child.parent = Category.this;
            return super.add(child);
        }

        @Override
        public void add(int index, Category child) {
            child.parent = Category.this;
            super.add(index, child);
        }

        @Override
        public boolean addAll(Collection<? extends Category> all) {
            for (Category child : all) {
                child.parent = Category.this;
            }
            return super.addAll(all);
        }
    };
    private Category parent;
    private boolean selected;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Category> getChildren() {
        return children;
    }

    public Category getParent() {
        return parent;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
