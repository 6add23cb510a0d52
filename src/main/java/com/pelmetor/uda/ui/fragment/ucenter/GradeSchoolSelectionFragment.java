/*
 * Shows a screen with two entries, one opening the area and school picker and one opening the
 * grade and exam picker, plus a back control that finishes the activity. onStart refills the view
 * from the app's user profile each time the fragment starts. That way values changed in the opened
 * screens show when the user comes back.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.ucenter.AreaSchoolSelectActivity;
import com.pelmetor.uda.ui.activity.ucenter.GradeExamSelectActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class GradeSchoolSelectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Also returned by getName.
     */
    public static String TAG = "GradeSchoolSelectionFragment";

    public static GradeSchoolSelectionFragment newInstance() {
        return new GradeSchoolSelectionFragment();
    }

    @Override
    public String getName() {
        return TAG;
    }


    public void bindView(View container) {
        // Hands the fragment's root view to the app's user profile, which fills in the displayed
        // details.
        getApp().getUserProfile().fillDetail(container);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903203, container, false);
        view.findViewById(R.id.left).setOnClickListener(this);
        view.findViewById(R.id.item_area_school).setOnClickListener(this);
        view.findViewById(R.id.item_grade_exam).setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getView is non-null here because onCreateView has already returned the inflated layout.
        bindView(getView());
    }

    protected void openAreaSchoolSelect() {
        Intent intent = new Intent(getActivity(), AreaSchoolSelectActivity.class);
        // A plain launch with no extras and no result expected.
        startActivity(intent);
    }

    protected void openGradeExamSelect() {
        Intent intent = new Intent(getActivity(), GradeExamSelectActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left: {
                getActivity().finish();
                break;
            }

            case R.id.item_area_school: {
                openAreaSchoolSelect();
                break;
            }
            case R.id.item_grade_exam: {
                openGradeExamSelect();
                break;
            }
        }
    }
}
