/*
 * Lets the user pick an area one level at a time, drilling down until a level where school
 * selection applies. Each instance holds a parent id from its arguments or saved state. Once the
 * activity exists it starts a list load for that parent, and a loading view shows while the list
 * is still empty. A tap either pushes another instance for the chosen area's children, or stores
 * the area on the profile being edited and hands off to school selection, both through the host
 * activity.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.profile.Grade;
import com.pelmetor.uda.profile.Location;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.List;
import java.util.concurrent.Future;

public class AreaSelectFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String TAG = "AreaSelectFragment";
    public static final String KEY_AREA_PID = "parentId";
    private int mPid;
    /**
     * Handle of the background load, kept so onDestroy can cancel it if it has not finished.
     */
    private Future<?> mAreaLoadTask;
    ItemListAdapter adapter;

    public static Fragment newInstance(int pid) {
        Fragment fragment = new AreaSelectFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_AREA_PID, pid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Arguments on first creation, saved state after recreation; both carry the parent id.
            mPid = getArguments().getInt(KEY_AREA_PID);
        } else {
            mPid = savedInstanceState.getInt(KEY_AREA_PID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_AREA_PID, mPid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ucenter_profile_area, container, false);
        v.findViewById(R.id.backup).setOnClickListener(this);
        ListView areaListView = (ListView) v.findViewById(R.id.content_list);
        ViewGroup listParent = (ViewGroup) areaListView.getParent();
        // The loading view is added beside the list in the same parent because setEmptyView only
        // switches visibility and needs the view already in the hierarchy.
        View loadingView = inflater.inflate(R.layout.simple_loading, listParent, false);
        listParent.addView(loadingView);
        areaListView.setEmptyView(loadingView);
        adapter = new ItemListAdapter(this);
        areaListView.setAdapter(adapter);
        areaListView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the adapter exists and runs on the app's serial executor.
        mAreaLoadTask = new ListLoadTask(this, mPid).execute(getApp().getSerialExecutor());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption only while the task is unfinished; a finished task is left
        // alone.
        if(mAreaLoadTask != null && !mAreaLoadTask.isDone()) {
            mAreaLoadTask.cancel(true);
            mAreaLoadTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter, which here is always an ItemListAdapter, so
        // the cast to Location holds.
        Location area = (Location) parent.getAdapter().getItem(position);
        UserProfile user = getApp().getUserProfile();
        // A missing profile is handled the same as a missing grade.
        Grade grade = user==null?null:user.getGrade();
        if(grade == null) {
            // A grade is required first because both the stop rule and the school list depend on
            // its stage.
            Toast.makeText(getActivity(), "请先选择年级", Toast.LENGTH_SHORT).show();
            return ;
        }
        // The host activity must implement ProfileEditHost, or this cast throws.
        ProfileEditHost selectController = (ProfileEditHost) getActivity();
        UserProfile editingUser = selectController.getEditingProfile();
        // Stop at this level when the grade category and location type match, or when the area has no children
        if(grade.getStage().getId() == 1
                && area.getLocType() == 1
                || !area.hasChildren()) {
            // Only the final choice is stored on the editing profile; for example, a stage-1 grade
            // with a type-1 area stops here even when the area has children, while any other stage
            // drills into those children.
            editingUser.setLocation(area);
            selectController.onFragmentAdded(
                    SchoolSelectFragment.newInstance(grade.getStage().getId(), area.getId()),
                    SchoolSelectFragment.TAG);
        } else {
            // Intermediate levels leave the profile unchanged; the host adds a new instance keyed
            // by the chosen area's id.
            selectController.onFragmentAdded(AreaSelectFragment.newInstance(area.getId()), TAG);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
