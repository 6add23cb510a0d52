/*
 * Base for a question that is a root, non-leaf tree node: it reports no parent and ignores
 * setParentNode. Its findItemById scans only the direct children from getChildren and returns the
 * first one whose id matches, or null.
 */
package com.pelmetor.uda.model.question;

import com.pelmetor.uda.model.TreeNode;

import java.util.List;

import org.json.JSONObject;

public abstract class QuestionParent extends QuestionBase implements TreeNode {

	public QuestionParent() {
		super();
	}

	public QuestionParent(JSONObject obj) {
		super(obj);
	}

	public Question findItemById(int id) {

		List<Question> children = (List<Question>) (List) getChildren();
		if (children == null) {
			return null;
		}

		for (int i = 0; i < children.size(); i++) {
			if (id == children.get(i).getId()) {
				return children.get(i);
			}
		}
		return null;
	}

	@Override
	public TreeNode getParentNode() {
		return null;
	}

	@Override
	public void setParentNode(TreeNode node) {
		return;
	}

	@Override
	public boolean isRoot() {
		return true;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

}
