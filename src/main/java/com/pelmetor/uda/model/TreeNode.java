/*
 * Node in a tree linked both ways: a settable parent link, a child list and tests for root and
 * leaf.
 */
package com.pelmetor.uda.model;

import java.util.List;

public interface TreeNode {
	public TreeNode getParentNode();

	public void setParentNode(TreeNode parentNode);

	public List<? extends TreeNode> getChildren();

	public boolean isRoot();

	public boolean isLeaf();
}
