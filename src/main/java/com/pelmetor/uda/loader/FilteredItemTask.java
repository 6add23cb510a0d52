/*
 * Background task that finds the question at a given index. It first asks the local DAO. Failing
 * that, it fetches a batch from the list API chosen by mode, stores it with appendQuestions, and
 * picks the entry at itemId modulo pageSize. It then fetches the full question by kind and id and
 * hands it, together with the stored record, to the loader's applyFilter. The result and the
 * store's count go to the listener under "/itemId".
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.question.ExerciseRecord;
import com.pelmetor.uda.question.Question;

import java.util.List;

/**
 * 针对组件的页面加载任务
 */
class FilteredItemTask extends BackgroundTask {
    final FilteredItemLoader loader;
    private int itemId;
    private PathLoadListener listener;
    /**
     * Set by fetchItem on the background thread and read later by deliverItem.
     */
    private int total;
    private int pageSize;
    private int mode;
    
    public FilteredItemTask(FilteredItemLoader loader, int itemId, int pageSize, int mode, PathLoadListener listener) {
        this.loader = loader;
        this.itemId = itemId;
        this.pageSize = pageSize;
        this.mode = mode;
        this.listener = listener;
    }
    
    public void deliverItem(Question page) {
        if (this.listener != null) {
            listener.onLoaded(page, "/" + itemId, total);  
        }
    }
    
    @Override
    public void onSuccess(Object result) {
        deliverItem((Question) result);
    }

    public Question fetchItem() throws ApiException2, NetworkException, StorageException {
        Question item = App.getInstance().getQuestionDao().getPractice(itemId);
        if (item == null) {
            List<Question> questions = null;
            // Mode 2 selects getCorrectList, 1 getWrongList and any other value getHistoryList,
            // matching the filter modes in applyFilter.
            if (mode == 2) {
                questions = App.getInstance().getExamApi().getCorrectList(loader.source.getCourseId(), loader.source.getUnitId(), itemId, pageSize);
            } else if (mode == 1) {
                questions = App.getInstance().getExamApi().getWrongList(loader.source.getCourseId(), loader.source.getUnitId(), itemId, pageSize);
            } else {
                questions = App.getInstance().getExamApi().getHistoryList(loader.source.getCourseId(), loader.source.getUnitId(), itemId, pageSize);
            }
            if (questions != null && !questions.isEmpty()) {
                // The fetched batch goes to appendQuestions before an entry is picked from it.
                App.getInstance().getQuestionDao().appendQuestions(questions);
                // Example: with pageSize 10, itemId 23 picks index 3 of the batch. pageSize must
                // be non-zero, and the batch must be longer than the computed index.
                item = questions.get(itemId % pageSize);
            }
        }
        // Counted after the batch is handled, so total reflects the store after appendQuestions.
        total = App.getInstance().getQuestionDao().count();
        if (item != null) {
            Question fetched = App.getInstance().getExamApi().getQuestion(item.getKind(), item.getId());
            // The item is cast to ExerciseRecord, so whatever the DAO or API returned must be of
            // that type for the filter to run.
            item = this.loader.applyFilter((ExerciseRecord) item, fetched, mode);
        }
        // Null when neither the DAO nor the API yields an item. deliverItem then passes null to
        // the listener.
        return item;
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException, StorageException {
        return fetchItem();
    }
}
