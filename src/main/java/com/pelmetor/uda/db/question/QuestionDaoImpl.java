/*
 * Question storage built on SqliteExecutor: each public method wraps one SqlCommand and runs it
 * through read, readInTransaction or executeInTransaction. The two protected helpers walk a
 * question tree in which Answerable questions are leaves and Container questions hold child lists.
 * assignIndex numbers the leaves, and collectPracticeQuestions flattens them into PracticeQuestion
 * records, each with a slash path of child positions.
 */
package com.pelmetor.uda.db.question;

import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.Container;
import com.pelmetor.uda.model.step.AlStep;
import com.pelmetor.uda.model.practice.PracticeQuestion;
import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.storage.QuestionDao;
import com.pelmetor.uda.storage.ResultCallback;
import com.pelmetor.uda.storage.SqliteExecutor;

import java.util.Iterator;
import java.util.List;

public class QuestionDaoImpl extends SqliteExecutor implements QuestionDao {

    @Override
    public int count() throws StorageException {
        // Unboxes the Integer produced by the command.
        return (Integer) read(new CountQuestions(this));
    }

    /**
     * Numbers answerable leaves depth-first with a running counter and returns the last number
     * used, so a caller can chain it across several roots. Each child of a container gets a
     * 1-based seqId from its position among its siblings. For example, a container with two leaf
     * children, called with index 0, sets indices 1 and 2, sets seqIds 1 and 2, and returns 2.
     */
    protected int assignIndex(Question q, int index) {
        if (q instanceof Answerable) {
            Answerable a = (Answerable) q;
            // Pre-increment means the leaf gets the passed index plus one.
            a.setIndex(++index);
        } else if (q instanceof Container) {
            List children = ((Container) q).getChildren();
            // A null or empty child list leaves index unchanged, as does a question that is
            // neither Answerable nor Container.
            if (children != null && !children.isEmpty()) {
                int i = 0;
                for (Iterator it = children.iterator(); it.hasNext();) {
                    Question child = (Question) it.next();
                    child.setSeqId(++i);
                    // The returned counter is carried into the next sibling, so numbering
                    // continues across the whole subtree.
                    index = assignIndex(child, index);
                }

            }
        }
        return index;
    }

    @Override
    public Question getQuestion(int id) throws StorageException {
        return (Question) readInTransaction(new PracticeQuestionQuery(this, id));
    }

    @Override
    public List getQuestions(int startIndex, int length) throws StorageException {
        return (List) read(new QuestionRangeQuery(this, startIndex, length));
    }

    @Override
    public void updateQuestionField(int id, String path, ResultCallback callback) throws StorageException {

        // A null callback makes this a silent no-op with nothing written.
        if (callback != null)
            executeInTransaction(new UpdateQuestionField(this, id, path, callback));
    }

    @Override
    public void saveAnswer(AlStep record) throws StorageException {
        // Records that are null or have no answer are skipped without error.
        if (record != null && record.getAnswer() != null) {
            executeInTransaction(new AppendQuestion(this, record));
        }
    }

    @Override
    public void updateQuestionItem(String path, ResultCallback callback) throws StorageException {
        if (callback != null)
            executeInTransaction(new UpdateQuestionItem(this, path, callback));
    }

    @Override
    public void saveQuestions(List items) throws StorageException {
        executeInTransaction(new ReplaceQuestions(this, items));
    }

    /**
     * Adds one PracticeQuestion to rs for each answerable leaf, in depth-first order, with a path
     * that records how to reach it. Child positions are 0-based, so for a root whose second child
     * is a leaf, starting from path "" gives "/1", and a first grandchild under it would give
     * "/1/0".
     */
    protected void collectPracticeQuestions(List rs, Question q, String path) {
        if (q instanceof Answerable) {
            Answerable a = (Answerable) q;
            PracticeQuestion pq = new PracticeQuestion();
            pq.setPath(path);
            pq.setContent(a.getContent());
            pq.setId(a.getItemId());
            pq.setAnswer(a.getAnswer());
            // Multiple-choice answerables get question type 3, and all others get 4.
            if (a.isMultiple()) {
                pq.setQuestionType(3);
            } else {
                pq.setQuestionType(4);
            }
            rs.add(pq);
        } else if (q instanceof Container) {
            List children = ((Container) q).getChildren();
            if (children != null && !children.isEmpty()) {
                // Starting at -1 and incrementing before use makes the positions 0-based.
                int i = -1;
                for (Iterator it = children.iterator(); it.hasNext();) {
                    Question child = (Question) it.next();
                    i++;
                    collectPracticeQuestions(rs, child, path + "/" + i);
                }

            }
        }
    }

    @Override
    public Question getPractice(int questionType) throws StorageException {
        return (Question) readInTransaction(new GetParsedQuestion(this, questionType));
    }

    @Override
    public List getAllQuestions() throws StorageException {
        return (List) read(new LoadQuestionItems(this));
    }
    @Override
    public void appendQuestions(List items) throws StorageException {
        // Null or empty lists are ignored, so no transaction is opened for them.
        if (items != null && items.size() > 0)
            executeInTransaction(new AppendQuestions(this, items));
    }

    @Override
    public AlStep getRecord(int id) throws StorageException {
        return (AlStep) readInTransaction(new GetQuestion(this, id));
    }

    @Override
    public List getCachedQuestions() throws StorageException {
        return (List) read(new LoadIndexedQuestions(this));
    }

    @Override
    public List getHistory() throws StorageException {
        return (List) read(new ListQuestions(this));
    }
}
