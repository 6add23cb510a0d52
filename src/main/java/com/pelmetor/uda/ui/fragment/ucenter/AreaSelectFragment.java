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
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.model.ucenter.AppUser;
import com.pelmetor.uda.model.ucenter.Area;
import com.pelmetor.uda.model.ucenter.Grade;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditController;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Lists one level of the area hierarchy. Choosing an area either opens its children in a new
 * instance of this fragment or moves on to school selection.
 */
public class AreaSelectFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String TAG = "AreaSelectFragment";
    public static final String KEY_AREA_PID = "parentId";
    /**
     * Id of the parent whose children are listed. It is kept across recreation under KEY_AREA_PID.
     */
    private int mPid;
    private Future<?> mAreaLoadTask;
    private AreaListAdapter mAreaListAdapter;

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
        // The loading view shows whenever the adapter is empty, so an empty result keeps it
        // showing.
        areaListView.setEmptyView(inflater.inflate(R.layout.simple_loading, areaListView, false));
        mAreaListAdapter = new AreaListAdapter();
        areaListView.setAdapter(mAreaListAdapter);
        areaListView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on the app's serial executor, so the load waits behind tasks already queued there.
        mAreaLoadTask = new AreaLoadController(mPid).execute(getApp().getSerialExecutor());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts a load that is still running when the fragment is destroyed.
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
        // The item comes from the parent's adapter, which here is always an AreaListAdapter, so
        // the cast to Area holds.
        Adapter adapter = parent.getAdapter();
        Area area = (Area) adapter.getItem(position);
        AppUser user = getAppUser();
        Grade grade = user==null?null:user.getGrade();
        // Without a grade there is no category for school selection. The user is asked to pick a
        // grade first, and nothing is stored.
        if(grade == null) {
            Toast.makeText(getActivity(), "请先选择年级", Toast.LENGTH_SHORT).show();
            return ;
        }
        // The host activity must implement ProfileEditController, or this cast throws.
        ProfileEditController selectController = (ProfileEditController) getActivity();
        AppUser editingUser = selectController.getEditingData();
        // Stop at this level when the grade category and location type match, or when the area has no children
        if(grade.getCategory().getId() == 1
                && area.getLocType() == 1
                || !area.hasChild()) {
            // This branch is reached when (category 1 and location type 1) or when there are no
            // children, because && binds before ||. The area is stored only on this path.
            editingUser.setArea(area);
            selectController.switchFragment(
                    SchoolSelectFragment.newInstance(grade.getCategory().getId(), area.getId()),
                    "SchoolSelectFragment");
        } else {
            // Goes one level deeper, with this area's id as the next parent id.
            selectController.switchFragment(AreaSelectFragment.newInstance(area.getId()), TAG);
        }
    }

    private class AreaListAdapter extends BaseAdapter {

        private List<Area> mAreaList;

        public Area getData(int position) {
            return (Area) getItem(position);
        }

        public void setData(List<Area> areaList) {
            mAreaList = areaList;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return mAreaList == null ? 0 : mAreaList.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past getCount return null rather than throwing.
            return getCount() <= position ? null : mAreaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Area area = getData(position);
            return area == null ? 0 : area.getId();
        }

        /**
         * Row ids are the area ids, which stay the same for an area across setData calls.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The root of ucenter_area_item must be a TextView, since the whole row is cast to
            // one.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.ucenter_area_item, parent, false);
            }
            ((TextView) convertView).setText(getData(position).getName());
            return convertView;
        }
    }

    /**
     * Fetches the children of a fixed parent id on the given executor. This mPid shadows the
     * fragment's field and is set once at construction.
     */
    private class AreaLoadController extends AsyncController<List<Area>> {

        private int mPid;

        public AreaLoadController(int pid) {
            mPid = pid;
        }

        @Override
        public List<Area> doInBackground() throws Exception {
            return getApp().getUserApi().getAreaList(mPid);
        }

        @Override
        public void onSuccess(List<Area> result) {
            if (mAreaListAdapter != null) {
                mAreaListAdapter.setData(result);
            }
        }

        @Override
        public void onError(Exception e) {
            dealWithException(e);
        }
    }
}
