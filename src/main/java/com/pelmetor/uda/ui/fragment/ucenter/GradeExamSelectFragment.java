/*
 * Lets the user pick a grade and exam from a grid and writes the choice into the profile that the
 * host activity is editing. onCreate seeds selectedItem with the ids already on the user profile,
 * and onCreateView wires the grid to a GradeAdapter. onActivityCreated starts a GradeLoadTask that
 * fills that adapter, and onDestroy stops it. Tapping a cell replaces selectedItem and redraws the
 * highlight; the right-hand control commits the choice through submitSelection and the left-hand
 * one finishes the activity.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.profile.Exam;
import com.pelmetor.uda.profile.Grade;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

import org.json.JSONObject;

public class GradeExamSelectFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static Fragment newInstance() {
        return new GradeExamSelectFragment();
    }

    @Override
    public String getName() {
        return "GradeExamSelectFragment";
    }

    /**
     * Current choice, read directly by GradeAdapter to decide which row to highlight.
     */
    Grade selectedItem;
    private GridView gridView;
    private Future loadFuture;
    /**
     * Created in onCreateView; GradeLoadTask checks it for null before filling it.
     */
    GradeAdapter adapter;

    protected void submitSelection() {
        // A grade id of 0 means nothing is chosen, which is also what onCreate stores when the
        // profile has no grade; that case only shows a toast.
        if ((selectedItem != null) && (selectedItem.getGradeId() != 0)) {

            // The host activity has to implement ProfileEditHost, or this cast throws.
            ProfileEditHost host = (ProfileEditHost) getActivity();

            UserProfile up = host.getEditingProfile();
            // If the user never tapped a cell, this stores the placeholder built in onCreate,
            // which carries only ids.
            up.setGrade(selectedItem);

            int subject = App.getInstance().getAccountInfo().getSubjectId();
            PracticeSummary ps = App.getInstance().getDeviceStore().getPracticeSummary(subject);
            // The account's subject is updated only when the stored practice summary for that
            // subject lists the chosen grade as available.
            if (ps != null && ps.isAvailableFor(selectedItem.getGradeId()))
                App.getInstance().getAccountManager().updateUserData("subject", subject, null);

            // An exam id of 0 means none, so the profile's exam is left as it was; otherwise a new
            // Exam holding only the id replaces it.
            if (selectedItem.getExam() > 0) {
                Exam examToSet = new Exam();
                examToSet.setId(selectedItem.getExam());
                up.setExam(examToSet);

            }
            // Tells the host that the grade changed, after all the profile edits above are done.
            host.onFieldChanged("grade");
        } else {
            Toast.makeText(getActivity(), 2131427417, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts here, after onCreateView, so the adapter already exists when results
        // arrive.
        loadFuture = new GradeLoadTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left: {
                getActivity().finish();
                break;
            }

            case R.id.right: {
                submitSelection();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Grade resumeItem = getApp().getUserProfile().getGrade();

        Exam exam = getApp().getUserProfile().getExam();

        // Builds a Grade from an empty JSON object only to hold the ids of the profile's current
        // grade and exam, 0 for whichever is missing, so the matching cell is highlighted on first
        // load.
        selectedItem = new Grade(new JSONObject());
        selectedItem.setGradeId(resumeItem == null ? 0
                : resumeItem.getGradeId());
        selectedItem.setExam(exam == null ? 0 : exam.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130903202, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid);
        gridView.setEmptyView(rootView.findViewById(R.id.stub));
        gridView.setOnItemClickListener(this);
        adapter = new GradeAdapter(this);
        gridView.setAdapter(adapter);

        rootView.findViewById(R.id.right).setOnClickListener(this);
        rootView.findViewById(R.id.left).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending grade load through AppUtils and drops the reference.
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItem = (Grade) parent.getAdapter().getItem(position);
        // Redraws every row so the old highlight clears and the new one shows.
        adapter.notifyDataSetChanged();
    }

}
