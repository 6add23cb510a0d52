/*
 * Stores practice questions in the PRA_QUESTION table through the executor methods of
 * BasicSQLiteDaoSupport. Each top-level question gets one row, keyed by its list position in ID
 * and serialized as JSON in CONTENT. A reset deletes every row and reinserts the list, and saving
 * an answer rewrites the root question's CONTENT. Reads either rebuild full questions from a row
 * or light ones from only id and kind. Answer cards come from walking each rebuilt question tree,
 * and the correct and wrong lists filter that result.
 */
package com.pelmetor.uda.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.DataBaseHelper;
import com.pelmetor.uda.dao.BasicSQLiteDaoSupport;
import com.pelmetor.uda.dao.QuestionDao;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.practice.AnswerCardItem;
import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.model.question.Question;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class QuestionDaoSQLiteImpl extends BasicSQLiteDaoSupport implements QuestionDao {

	@Override
	public Question getPracticeFlushQuestion(final int index) throws StorageException {
		// Looks up by the row ID written during reset, i.e. the zero-based list position rather
		// than the question id; returns null when no row matches.
		return executeReadOnly(new DoInSQLite<Question>() {

			@Override
			public Question doInSQLite(SQLiteDatabase db) {
				Cursor c = null;
				Question question = null;
				try {
					c = db.query("PRA_QUESTION", new String[] { "QUESTION_KIND", "QUESTION_ID", "CONTENT" }, "ID=?",
							new String[] { index + "" }, null, null, null);
					if (c.moveToNext()) {
						// The factory builds the question from the cursor's current row; the
						// cursor is closed in finally even if building fails.
						question = App.Instance().getQuestionFactory().create(c);
					}
				} finally {
					DataBaseHelper.close(c);
				}
				return question;
			}
		});
	}

	@Override
	public void resetPracticeFlushQuestion(final List<Question> questionList) throws StorageException {
		// Old rows are deleted even when the new list is null or empty, which leaves the table
		// empty.
		clearPracticeQuestion(0);
		if (questionList != null && questionList.size() > 0) {
			execute(new DoInSQLite<Void>() {

				@Override
				public Void doInSQLite(SQLiteDatabase db) throws Exception {
					for (int i = 0; i < questionList.size(); ++i) {
						Question question = questionList.get(i);
						ContentValues cv = new ContentValues();
						// ID is the list position, e.g. the third question gets ID 2, which is
						// what getPracticeFlushQuestion and the ORDER BY ID reads rely on.
						cv.put("ID", i);
						cv.put("QUESTION_ID", question.getId());
						cv.put("QUESTION_KIND", question.getKind());
						cv.put("CONTENT", question.toJSONString());
						db.insert("PRA_QUESTION", null, cv);
					}
					return null;
				}
			});
		}
	}

	@Override
	public void clearPracticeQuestion(int practiceId) throws StorageException {
		execute(new DoInSQLite<Void>() {

			@Override
			public Void doInSQLite(SQLiteDatabase db) throws SQLiteException {
				// practiceId is not used; every row of the table is removed.
				db.delete("PRA_QUESTION", null, null);
				return null;
			}
		});
	}

	@Override
	public List<Question> getPracticeFlushQuestionIndexList() throws StorageException {
		return executeNoTransactionReadOnly(new DoInSQLite<List<Question>>() {

			@Override
			public List<Question> doInSQLite(SQLiteDatabase db) throws Exception {
				Cursor c = null;
				try {
					// Only kind and id are read, ordered by ID, so each question is built from a
					// two-field JSON object without its CONTENT.
					c = db.query("PRA_QUESTION", new String[] { "QUESTION_KIND", "QUESTION_ID" }, null, null, null,
							null, "ID");
					List<Question> questionList = new LinkedList<Question>();
					while (c.moveToNext()) {
						int id = c.getInt(c.getColumnIndex("QUESTION_ID"));
						int kind = c.getInt(c.getColumnIndex("QUESTION_KIND"));
						JSONObject json = new JSONObject();
						json.put("id", id);
						json.put("kind", kind);
						Question q = App.Instance().getQuestionFactory().create(json);
						// Rows the factory cannot build are skipped, so the result may be shorter
						// than the row count.
						if (q != null) {
							questionList.add(q);
						}
					}
					return questionList;
				} finally {
					DataBaseHelper.close(c);
				}
			}
		});
	}

	@Override
	public void saveUserAnswer(final Question question) throws StorageException {
		// A non-answerable question is rejected with a RuntimeException before any database work.
		if (!(question instanceof Answerable)) {
			throw new RuntimeException(String.format("%s is not Answerable", question.getClass().getName()));
		}
		execute(new DoInSQLite<Void>() {

			@Override
			public Void doInSQLite(SQLiteDatabase db) throws Exception {
				Question qn = question;
				// Climbs to the root because only top-level questions have rows; the root's JSON
				// then replaces that row's CONTENT.
				while (qn instanceof TreeNode && !((TreeNode) qn).isRoot()) {
					qn = (Question) ((TreeNode) qn).getParentNode();
				}
				ContentValues cv = new ContentValues();
				cv.put("CONTENT", qn.toJSONString());
				// The row is matched by question id and kind, not by the ID position column.
				db.update("PRA_QUESTION", cv, "QUESTION_ID=? AND QUESTION_KIND=?",
						new String[] { qn.getId() + "", qn.getKind() + "" });
				return null;
			}
		});
	}

	@Override
	public List<AnswerCardItem> getAnswerableList() throws StorageException {
		return executeNoTransactionReadOnly(new DoInSQLite<List<AnswerCardItem>>() {

			@Override
			public List<AnswerCardItem> doInSQLite(SQLiteDatabase db) throws Exception {
				List<AnswerCardItem> itemList = new ArrayList<AnswerCardItem>();
				Cursor c = null;
				try {
					// Rows are read in ID order, so cards follow the order the list was saved in.
					c = db.query("PRA_QUESTION", new String[] { "ID", "CONTENT" }, null, null, null, null, "ID");
					while (c.moveToNext()) {
						Question qn = App.Instance().getQuestionFactory().create(c);
						// pIndex takes the rebuilt question's getId value.
						int pIndex = qn.getId();
						addAnswerCardItem(itemList, qn, pIndex, -1);
					}
					return itemList;
				} finally {
					DataBaseHelper.close(c);
				}
			}
		});
	}

	/**
	 * Answerable nodes become one card each, and their questionId is the direct parent's id when
	 * they are children. Branch nodes recurse into their children with the same pIndex and a child
	 * index from 0. seqNum is the one-based running count across all cards, and no duration is set
	 * here.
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

	@Override
	public List<AnswerCardItem> getAnswerCardCorrectList() throws StorageException {
		List<AnswerCardItem> itemList = getAnswerableList();
		// A null or empty list becomes null; otherwise cards failing isCorrect are removed in
		// place.
		if (itemList != null && !itemList.isEmpty()) {
			Iterator<AnswerCardItem> iterator = itemList.iterator();
			while (iterator.hasNext()) {
				AnswerCardItem answerCardItem = iterator.next();
				if (!answerCardItem.isCorrect()) {
					iterator.remove();
				}
			}
		} else {
			itemList = null;
		}
		return itemList;
	}

	@Override
	public List<AnswerCardItem> getAnswerCardWrongList() throws StorageException {
		List<AnswerCardItem> itemList = getAnswerableList();
		// Mirror of the correct list: only cards where isCorrect is false are kept.
		if (itemList != null && !itemList.isEmpty()) {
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
}
