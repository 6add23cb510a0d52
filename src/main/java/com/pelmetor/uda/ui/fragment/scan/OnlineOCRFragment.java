/*
 * Scan variant that uploads the picture file, together with the account's subject id, to the exam
 * API. Each entry of the returned "questions" array is parsed into a Question. The work runs on
 * the app's serial executor.
 */
package com.pelmetor.uda.ui.fragment.scan;

import com.pelmetor.uda.component.AsyncController;
import org.json.JSONArray;

import java.util.ArrayList;
import com.pelmetor.uda.question.Question;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

public class OnlineOCRFragment extends ScanFragment {

    @Override
    protected List<Question> getScanAndSearchResult() throws Exception {
        JSONArray array = getApp().getExamApi().scanAndSearch(getApp().getAccountInfo().getSubjectId(),
                new File(getPicUri().getPath())).getJSONArray("questions");
        List<Question> list = new ArrayList<Question>();
        // A missing array yields an empty list rather than null.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(getApp().getQuestionFactory().parseJson(array.optJSONObject(i)));
        }
        return list;
    }

    @Override
    protected Future<?> executeScanAndSearchTask(AsyncController<?> task) {
        // The Future is returned so ScanFragment can cancel the task in onDestroy.
        return task.execute(getApp().getSerialExecutor());
    }
}
