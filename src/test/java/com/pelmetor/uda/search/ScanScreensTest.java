/*
 * Checks that the scan screen and the scan result screen list the same number of questions for one
 * striped picture. It also checks that the result screen shows its not-found message when given no
 * scan data. The count from ScanActivity is the expected value, and the result screen is fed the
 * JSON of a scanAndSearch call on the same file.
 */
package com.pelmetor.uda.search;

import static com.pelmetor.uda.search.Screens.intent;
import static com.pelmetor.uda.search.Screens.open;
import static com.pelmetor.uda.search.Screens.texts;
import static com.pelmetor.uda.search.Screens.until;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.widget.ListView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.scan.ScanActivity;
import com.pelmetor.uda.ui.activity.scan.ScanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Native graphics mode keeps the picture's pixels real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanScreensTest {

    @Test
    public void scanScreenAndResultScreenShowTheFoundQuestions() throws Exception {
        App app = Screens.signIn();
        Uri page = Screens.picture("page.png", true);
        final ScanActivity scan = open(ScanActivity.class, intent(ScanActivity.class).setData(page));
        // The question list may not exist until scanning ends, so the wait is on the view being
        // present.
        until(() -> scan.findViewById(R.id.question_list) != null);
        int found = ((ListView) scan.findViewById(R.id.question_list)).getAdapter().getCount();

        // Calls the exam API directly on the same file and passes its JSON on as scan_info.
        String json = app.getExamApi().scanAndSearch(0, new File(page.getPath())).toJson();
        final ScanResultActivity result = open(ScanResultActivity.class,
                intent(ScanResultActivity.class).putExtra("scan_info", json).putExtra("result_pic", page));
        until(() -> result.findViewById(R.id.question_list) != null);
        assertEquals(found, ((ListView) result.findViewById(R.id.question_list)).getAdapter().getCount());

        // With no extras, the result screen must show its not-found message.
        final ScanResultActivity none = open(ScanResultActivity.class, intent(ScanResultActivity.class));
        until(() -> texts(none).contains("没有找到相关题目"));
    }
}
