package com.pelmetor.uda.ui.fragment.scan;

import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.model.question.Question;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

public class OnlineOCRFragment extends ScanFragment {

    @Override
    protected List<Question> getScanAndSearchResult() throws NetworkException, ResponseException,
            InterruptedException {
        // Needs a file Uri, because only its path is used. ScanFragment.newInstance is fed
        // Uri.fromFile from the crop step.
        return getApp().getQuestionApi().scanAndSearch(new File(getPicUri().getPath()));
    }

    @Override
    protected Future<?> executeScanAndSearchTask(AsyncController<?> task) {
        // The serial executor runs scans one at a time.
        return task.execute(getApp().getSerialExecutor());
    }
}
