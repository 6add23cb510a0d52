/*
 * Shows scan results. On a first launch it parses the scan_info JSON extra into a SearchResult and
 * takes its question list. It passes that list, with the processed picture URI from the result_pic
 * extra, to a result fragment.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.data.search.SearchResult;
import com.pelmetor.uda.ui.fragment.scan.ScanResultFragment;

import java.util.List;

import org.json.JSONObject;

public class ScanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String json = getIntent().getStringExtra("scan_info");
            Uri proccessedImage = getIntent().getParcelableExtra("result_pic");
            // The list stays null when parsing fails, and the fragment receives that null.
            List questions = null;
            try {
                questions = SearchResult.fromJson(new JSONObject(json)).getQuestions();
            } catch (Exception e) {
                // a missing or unreadable scan_info gives the nothing-found page
            }
            Fragment fragment =
                    ScanResultFragment.newInstance(questions, proccessedImage);
            // The fragment is added without a tag, so it can only be found through its container.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
