/*
 * Loads questions for a session in two ways. A two-part path looks up an item of an already loaded
 * page. A single number runs a FilteredItemTask that fetches a batch and calls back into
 * applyFilter. applyFilter merges the user's stored answers from an ExerciseRecord's detail
 * entries into the fetched question. For parent questions it also drops children by status
 * according to mode: 2 keeps only status 2, 1 removes status 2, and any other mode keeps all. The
 * source field is package-visible so the task can read course and unit ids.
 */
package com.pelmetor.uda.loader;

import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.practice.PathLoader;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.DetailQuestion;
import com.pelmetor.uda.question.ExerciseRecord;
import com.pelmetor.uda.question.ParentQuestion;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.util.AppUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 针对相关组件的页面加载和跳转内容加载
 */
public class FilteredItemLoader implements PathLoader {
    /**
     * FilteredItemTask reads course and unit ids from this field. release leaves it set.
     */
    PracticeSession source;
    /**
     * Batch size passed to the list API. FilteredItemTask also uses it to pick an entry from a
     * batch, at itemId modulo pageSize.
     */
    private int pageSize;
    private int mode;
    
    /**
     * 加载器绑定一个源
     */
    public FilteredItemLoader(PracticeSession source, int pageSize, int mode) {
        this.source = source;
        this.pageSize = pageSize;
        this.mode = mode;
    }
    
    /**
     * Linear search that returns the first detail entry whose id equals the given value. Returns
     * null for a null or empty list, or when nothing matches.
     */
    private DetailQuestion findItem(List<DetailQuestion> list, int kind) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (DetailQuestion it : list) {
            if (it.getId() == kind) {
                return it;
            }
        }
        return null;
    }
    
    /**
     * 把 JSON 数组中的第一个值写入题目的答案
     */
    private void applyJson(Question question, String json) {
        // Only answerable questions with a non-empty string are changed. Example: "[3,5]" sets
        // value 3, and "[]" sets 0 because optInt falls back to 0. A string that is not a JSON
        // array throws inside the try and leaves the question unchanged.
        if (question instanceof Answerable && !TextUtils.isEmpty(json)) {
            try {
                JSONArray values = new JSONArray(json);
                ((Answerable) question).setValue(values.optInt(0));
            } catch (Exception ex) {
                // 格式不匹配就忽略了好咯。
            }
        }
    }
    
    /**
     * 返回过滤后的数据
     */
    protected Question applyFilter(ExerciseRecord root, Question question, int mode) {
        if (question instanceof ParentQuestion) {
            // Children are removed through this list's iterator, so filtering needs a list whose
            // iterator supports remove.
            List<Question> subQuestions = ((ParentQuestion) question).getChildren();
            if (subQuestions == null || subQuestions.isEmpty()) {
                return question;
            }
            Iterator<Question> it = subQuestions.iterator();
            while (it.hasNext()) {
                Question cur = it.next();
                DetailQuestion item = findItem(root.getDetailQuestions(), cur.getId());
                // A child with no matching detail entry is kept untouched, whatever the mode.
                if (item == null) {
                    continue;
                }
                // Example: in mode 2, a child whose entry has status 1 is removed, and in mode 1,
                // a status-2 child is removed. Every kept child with an entry gets its stored
                // answer applied.
                if (mode == 2 && item.getStatus() != 2) {
                    // 模式 2 只保留状态为 2 的子题
                    it.remove();
                    continue;
                }
                if (mode == 1 && item.getStatus() == 2) {
                    // 模式 1 去掉状态为 2 的子题
                    it.remove();
                    continue;
                }
                applyJson(cur, item.getUserAnswers());
            }
            return question;
        }
        // 单题：只看第一条作答记录
        DetailQuestion item = (DetailQuestion) AppUtils.firstOrNull(root.getDetailQuestions());
        if (item == null || item.getId() != question.getId()) {
            return question;
        }
        applyJson(question, item.getUserAnswers());
        try {
            // cnt is the first stored answer after applyJson, or 0 for a non-answerable question
            // or one with no answers. A non-zero value means the answer is already set.
            int cnt = !(question instanceof Answerable) || ((Answerable) question).getUserAnswers() == null ? 0 : ((Answerable) question).getUserAnswers().getInt(0); 
            // Also stops here when the detail entry has no answer string to search.
            if (cnt != 0 || item.getUserAnswers() == null) {
                return question;
            }
            // Fallback format: an array of objects keyed by question id. Example: for question 42,
            // [{"7":"[1]"},{"42":"[3]"}] finds "[3]" in the second object and sets value 3. A
            // non-object element throws, and the catch below ends the search.
            JSONArray arrays = new JSONArray(item.getUserAnswers());
            int length = arrays.length();
            String children = null;
            for (int i = 0; i < length; ++i) {
                children = arrays.getJSONObject(i).optString(question.getId() + "", null);
                if (children != null) {
                    applyJson(question, children);
                    break;
                }
            }
        } catch (JSONException ex) {
            // ignore it.
        }
        return question;
    }

    @Override
    public Future load(String path, PathLoadListener listener) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] values = path.split("[/]");
        if (values.length > 1) {
            PageItemLookupTask task = new PageItemLookupTask(this.source, Integer.parseInt(values[0]), Integer.parseInt(values[1]), listener);
            App.getInstance().getHandler().post(task);
            return task;
        }
        // A single segment is the item index. The filtered batch is fetched in the background with
        // this loader's pageSize and mode.
        return new FilteredItemTask(this, Integer.parseInt(values[0]), this.pageSize, this.mode, listener).execute(App.getInstance().getTaskExecutor());
    }

    /**
     * Leaves source set, so tasks already started can still read it through the loader.
     */
    @Override
    public void release() {
        
    }
}
