/*
 * Picks and sets up the screen shown after a picture scan. newInstance returns a list fragment
 * when questions were found and an empty-result fragment otherwise, putting the picture URI in the
 * arguments and, for the list, the questions as one JSON array string. The shared base restores
 * the picture from the arguments on first creation, or from saved state afterwards, and writes it
 * back on save. Once the view exists it wires the back and ask buttons, so asking opens the ask
 * screen with the same picture.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelmetor.uda.R;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.activity.lc.AskActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.List;

public abstract class ScanResultFragment extends BaseFragment {

    public static final String TAG = "ScanResultFragment";
    @Override
    public String getName() {
        return TAG;
    }

    protected static final String KEY_QUESTION_JSON = "question_json";
    private Uri mScanPic;

    public static Fragment newInstance(List<Question> questionList, Uri scanPic) {
        Bundle args = new Bundle();
        // The picture goes in under the same key that onCreate, onSaveInstanceState and ask read,
        // for both subclasses.
        args.putParcelable("select_img", scanPic);
        Fragment f;
        if (questionList != null && !questionList.isEmpty()) {
            f = new ScanResultListFragment();
            // Joins each question's JSON with commas inside brackets, so two questions give
            // "[q1,q2]", which the list fragment parses back as a JSON array.
            StringBuilder jsonStr = new StringBuilder();
            jsonStr.append('[');
            for (int i = 0; i < questionList.size(); i++) {
                if (i > 0) {
                    jsonStr.append(',');
                }
                jsonStr.append(questionList.get(i).toJsonString());
            }
            jsonStr.append(']');
            args.putString(KEY_QUESTION_JSON, jsonStr.toString());
            f.setArguments(args);
        } else {
            // Null and empty lists both land here; only the picture is stored, so this subclass
            // has no question key to read.
            f = new ScanResultNothingFragment();
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation reads the arguments; after recreation the value written by
        // onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            mScanPic = getArguments().getParcelable("select_img");
        } else {
            mScanPic = savedInstanceState.getParcelable("select_img");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("select_img", mScanPic);
    }

    protected void addCommonListener() {
        View.OnClickListener commonListner = new ScanResultCommonListener();
        // Both ids must exist in each subclass layout, or findViewById returns null and the
        // setOnClickListener call throws.
        getView().findViewById(R.id.backup).setOnClickListener(commonListner);
        getView().findViewById(R.id.btn_ask).setOnClickListener(commonListner);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here rather than in onCreateView because getView() only returns
        // the view after onCreateView has returned it.
        addCommonListener();
    }

    protected void ask() {
        Intent intent = new Intent(getActivity(), AskActivity.class);
        intent.putExtra("select_img", mScanPic);
        startActivity(intent);
    }

    protected class ScanResultCommonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks on any other view fall through with no action.
            switch (v.getId()) {
                case R.id.backup:
                    getActivity().finish();
                    break;
                case R.id.btn_ask:
                    ask();
                    break;
            }
        }
    }
}
