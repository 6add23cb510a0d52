/*
 * Scan variant that prepares on-device OCR data. The training data file is copied from the app
 * assets into the storage data directory the first time it is needed. The question search runs
 * only if recognised text is non-empty. Otherwise, or when storage fails, the result list is null.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.text.TextUtils;

import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.util.IOUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Future;

/**
 * On-device OCR; only prepares the training data, recognition itself yields no text yet.
 * 
 */
public class LocalOCRFragment extends ScanFragment {

    /**
     * Subdirectory of the app's data directory that holds the training data.
     */
    protected static final String TESS_DATA_DIR = "tessdata";

    /**
     * The same name is used for the bundled asset and for the copied file.
     */
    protected static final String TRAINING_DATA_FILE = "eng.traineddata";

    protected static final String TRAINING_DATA_LANGUAGE = "eng";

    @Override
    protected Future<?> executeScanAndSearchTask(AsyncController<?> task) {
        // Starts no task, so ScanFragment's task handle stays null.
        return null;
    }

    @Override
    protected List<Question> getScanAndSearchResult() throws NetworkException, ResponseException,
            InterruptedException {
        List<Question> list = null;
        try {
            getTrainingDataFile();
            String ocrResult = "";
            if (!TextUtils.isEmpty(ocrResult)) {
                list = getApp().getQuestionApi().search(ocrResult);
            }
        } catch (StorageException e) {
        }
        // Null when no search ran, including after a StorageException, which is absorbed here
        // rather than passed to the caller.
        return list;
    }

    /**
     * Synchronized so two calls on the same instance cannot copy the asset at the same time. An
     * existing file is reused as-is, and any IOException is rethrown as a StorageException.
     */
    protected synchronized File getTrainingDataFile() throws StorageException {
        InputStream inputStream = null;
        File trainingDataFile = null;
        try {
            trainingDataFile = new File(getApp().getStorage()
                    .getDataDir(TESS_DATA_DIR).getAbsolutePath(), TRAINING_DATA_FILE);
            if (!trainingDataFile.exists()) {
                inputStream = getActivity().getAssets().open(TRAINING_DATA_FILE);
                getApp().getStorage().save(inputStream, trainingDataFile);
            }
        } catch (IOException e) {
            throw new StorageException(e);
        } finally {
            IOUtil.close(inputStream);
        }
        return trainingDataFile;
    }
}
