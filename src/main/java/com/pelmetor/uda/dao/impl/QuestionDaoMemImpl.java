/*
 * Keeps the current practice questions in one in-memory list and answers the same queries as the
 * database-backed store. Questions are replaced in bulk and fetched by position. They are also
 * walked into flat answer-card items, and the correct and wrong lists each rebuild the full item
 * list before filtering it by isCorrect. Saving an answer is a no-op here.
 */
package com.pelmetor.uda.dao.impl;

import com.pelmetor.uda.dao.QuestionDao;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.practice.AnswerCardItem;
import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.model.question.Question;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuestionDaoMemImpl implements QuestionDao {

	/**
	 * Shared by every method; resetPracticeFlushQuestion stores the caller's own list reference,
	 * so later changes the caller makes to that list show through here.
	 */
	private List<Question> mQuestionList = new ArrayList<Question>();

	@Override
	public void resetPracticeFlushQuestion(List<Question> list) throws StorageException {
		// A null argument empties the current list in place instead of storing null.
		if (list == null) {
			mQuestionList.clear();
		} else {
			mQuestionList = list;
		}
	}

	@Override
	public List<Question> getPracticeFlushQuestionIndexList() throws StorageException {
		return mQuestionList;
	}

	@Override
	public Question getPracticeFlushQuestion(int index) throws StorageException {
		Question question = null;
		if (mQuestionList != null && mQuestionList.size() > index) {
			question = mQuestionList.get(index);
			// Sequence numbers are one-based, e.g. index 0 is stamped as question 1, and the
			// stored object itself is modified.
			question.setSequenceNum(index + 1);
		}
		return question;
	}

	@Override
	public void saveUserAnswer(Question question) throws StorageException {

	}

	@Override
	public void clearPracticeQuestion(int practiceId) throws StorageException {
		// practiceId is ignored; every question is dropped.
		if (mQuestionList == null) {
			mQuestionList = new ArrayList<Question>();
		} else {
			mQuestionList.clear();
		}
	}

	@Override
	public List<AnswerCardItem> getAnswerableList() throws StorageException {
		List<AnswerCardItem> itemList = null;
		// Returns null rather than an empty list when there are no questions.
		if (mQuestionList != null && !mQuestionList.isEmpty()) {
			itemList = new ArrayList<AnswerCardItem>();
			int size = mQuestionList.size();
			for (int i = 0; i < size; ++i) {
				Question question = mQuestionList.get(i);
				// Top-level questions pass their list position as pIndex and -1 as cIndex, which
				// marks them as not being a child.
				addAnswerCardItem(itemList, question, i, -1);
			}
		}
		return itemList;
	}

	@Override
	public List<AnswerCardItem> getAnswerCardCorrectList() throws StorageException {
		List<AnswerCardItem> itemList = getAnswerableList();
		if (itemList != null && itemList.size() > 0) {
			Iterator<AnswerCardItem> iterator = itemList.iterator();
			while (iterator.hasNext()) {
				AnswerCardItem answerCardItem = iterator.next();
				if (!answerCardItem.isCorrect()) {
					iterator.remove();
				}
			}
		} else {
			// An empty item list is turned into null, so both filters report "no items" the same
			// way.
			itemList = null;
		}
		return itemList;
	}

	@Override
	public List<AnswerCardItem> getAnswerCardWrongList() throws StorageException {
		List<AnswerCardItem> itemList = getAnswerableList();
		if (itemList != null && itemList.size() > 0) {
			Iterator<AnswerCardItem> iterator = itemList.iterator();
			while (iterator.hasNext()) {
				AnswerCardItem answerCardItem = iterator.next();
				if (answerCardItem.isCorrect()) {
					iterator.remove();
				}
			}
		} else {
			itemList = null;
		}
		return itemList;

	}

	/**
	 * Answerable nodes become one card each, and their questionId is the direct parent's id when
	 * they are children. Branch nodes that are not answerable recurse into their children with the
	 * same pIndex and a child index counting from 0. seqNum is the running count, e.g. a group at
	 * position 2 with two answerable children after three earlier cards yields cards (2,0) and
	 * (2,1) with seqNum 4 and 5. Other nodes add nothing.
	 */
	protected void addAnswerCardItem(List<AnswerCardItem> itemList, Question question, int pIndex, int cIndex) {
		if (question instanceof Answerable<?>) {
			Answerable<?> ans = (Answerable<?>) question;
			Question qn = question;
			if (question instanceof TreeNode && !((TreeNode) question).isRoot()) {
				qn = (Question) ((TreeNode) question).getParentNode();
			}
			AnswerCardItem card = new AnswerCardItem();
			card.setpIndex(pIndex);
			card.setcIndex(cIndex);
			card.setQuestionId(qn.getId());
			card.setQuestionKind(question.getKind());
			card.setItemId(question.getId());
			card.setSeqNum(itemList.size() + 1);
			card.setUserAnswerAbstract(ans.getUserAnswerAbstract());
			card.setStatus(ans.getStatus());
			card.setDuration(ans.getUserAnswerDuration());
			itemList.add(card);
		} else if (question instanceof TreeNode && !((TreeNode) question).isLeaf()) {
			TreeNode node = (TreeNode) question;
			List<? extends TreeNode> children = node.getChildren();
			if (children != null && children.size() > 0) {
				int _cIndex = 0;
				Iterator<? extends TreeNode> iterator = children.iterator();
				while (iterator.hasNext()) {
					Question q = (Question) iterator.next();
					addAnswerCardItem(itemList, q, pIndex, _cIndex++);
				}
			}
		}
	}
}
