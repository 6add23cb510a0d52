/*
 * Models a reading question. The constructor parses the "questions" array into Item children once,
 * and getChildren returns that cached list, which the factory walks to set each item's parent.
 * Each Item is a single-choice leaf with its own sequence id and practice render. Display uses a
 * reading fragment given this object, and practice uses a fragment built from the exam id and
 * mode.
 */
package com.pelmetor.uda.model.question.impl;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionParent;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.model.question.render.impl.PracticeCommonChoiceRender;
import com.pelmetor.uda.model.question.render.impl.PracticeReadingRender;
import com.pelmetor.uda.ui.fragment.practice.PracticeWithChildFragment;
import com.pelmetor.uda.ui.fragment.question.ReadingFragment;

import java.util.List;

import org.json.JSONObject;

public class QuestionReading extends QuestionParent {

	private List<Item> items;

	public QuestionReading(JSONObject jsonObject) {
		super(jsonObject);
		// Cached so that getChildren returns the same Item instances the factory links to this
		// parent; getItemList itself parses a fresh list on every call, whose items have no parent
		// set.
		items = getItemList();
	}

	public static final String KEY_INTRODUCTION = "introduction";

	public static final String KEY_QUESTIONS = "questions";

	public String getIntroduction() {
		return getString(KEY_INTRODUCTION);
	}

	public List<Item> getItemList() {
		return jsonArrayToModelList(KEY_QUESTIONS, Item.class);
	}

	@Override
	public Fragment getFragment() {
		return ReadingFragment.newInstance(this);
	}

	@Override
	public Fragment getPracticeFragment(int examID, int mode) {
		return PracticeWithChildFragment.newInstance(examID, mode);
	}

	@Override
	protected PracticeRender generatePracticeRender() {
		return new PracticeReadingRender();
	}

	@Override
	public List<? extends TreeNode> getChildren() {
		return items;
	}

	/**
	 * Leaf child of a reading question; its parent is null until setParentNode runs, and
	 * getParentNode casts it back to TreeNode.
	 */
	public static class Item extends QuestionSingleChoice implements TreeNode {

		public static final String KEY_SEQ_ID = "seq_id";

		public static final String KEY_TEXT = "text";

		public int getSeqId() {
			return getInt(KEY_SEQ_ID);
		}

		private Question parent;

		@Override
		public List<? extends TreeNode> getChildren() {
			return null;
		}

		@Override
		public TreeNode getParentNode() {
			return (TreeNode) parent;
		}

		@Override
		public void setParentNode(TreeNode node) {
			parent = (Question) node;
		}

		@Override
		public boolean isRoot() {
			return false;
		}

		@Override
		public boolean isLeaf() {
			return true;
		}

		@Override
		protected PracticeRender generatePracticeRender() {
			return new PracticeCommonChoiceRender();
		}

	}
}
