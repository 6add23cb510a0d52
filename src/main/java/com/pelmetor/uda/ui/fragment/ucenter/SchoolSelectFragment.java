/*
 * Lets the user pick a school from the list for one grade and area, narrowed by a search box.
 * onActivityCreated starts a background load, and its result goes into SchoolListAdapter and is
 * filtered by the current query. Each later text change refilters the same loaded list. Tapping a
 * row records that school; the finish button writes it into the profile the host activity is
 * editing and reports the change, or shows a toast if no school was picked.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.profile.School;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

public class SchoolSelectFragment extends BaseFragment implements
        TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = "SchoolSelectFragment";

    /**
     * Set by onItemClick and read by onSelectComplete; it stays null until a row is tapped.
     */
    private School mSelectedSchool;

    public static final String KEY_GRADE_ID = "gradeId";

    public static final String KEY_AREA_ID = "areaId";

    private int mGradeId;

    private int mAreaId;

    private EditText mQueryStringEt;

    private SchoolListAdapter mSchoolListAdapter;

    private Future<?> mSchoolLoadTask;

    private class SchoolListAdapter extends BaseAdapter {

        /**
         * mDataList holds the loaded schools and mFilteredDataList the ones shown. Count and items
         * come only from the filtered list, so nothing appears until filter has run.
         */
        private List<School> mDataList;

        private List<School> mFilteredDataList;

        private School getData(int position) {
            return (School) getItem(position);
        }

        public void setDataList(List<School> schoolList, boolean notifyChange) {
            // Replaces only the source list; the visible rows change on the next filter call,
            // which is why the load passes false and then calls filter.
            mDataList = schoolList;

            if (notifyChange) {
                notifyDataSetChanged();
            }

        }

        public void filter(String queryString) {
            // Reuses one filtered list and refills it. An empty query keeps every school;
            // otherwise a school stays when its name contains the query, matching case. With no
            // loaded data, the filtered list is cleared and the method returns without notifying
            // the list.
            if (mFilteredDataList == null) {
                mFilteredDataList = new LinkedList<School>();
            }

            mFilteredDataList.clear();

            if (mDataList == null || mDataList.isEmpty()) {
                return;
            }
            
            for (School school : mDataList) {
                if (TextUtils.isEmpty(queryString)
                        || school.getName().contains(queryString)) {
                    mFilteredDataList.add(school);
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public boolean hasStableIds() {
            // Row ids are the school ids returned by getItemId.
            return true;
        }

        @Override
        public int getCount() {
            return mFilteredDataList == null ? 0 : mFilteredDataList.size();
        }

        @Override
        public Object getItem(int position) {
            // A position past the end gives null, and getItemId then returns 0.
            return getCount() <= position ? null : mFilteredDataList
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            School school = getData(position);
            return school == null ? 0 : school.getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row layout's root is cast to TextView below, so that layout must be a single
                // TextView.
                convertView = getActivity().getLayoutInflater()
                        .inflate(R.layout.ucenter_school_item, parent, false);
            }

            ((TextView) convertView).setText(getData(position).getName());

            return convertView;
        }

    }

    private class SchoolListLoadController extends
            BackgroundTask {

        private int mGradeId;

        private int mAreaId;

        public SchoolListLoadController(int gradeId, int areaId) {
            // The API call takes the area id first and the grade id second.
            mGradeId = gradeId;
            mAreaId = areaId;
        }

        @Override
        public List<School> doInBackground() throws Exception {
            return getApp().getAccountApi().getSchoolList(mAreaId, mGradeId);
        }

        @Override
        public void onSuccess(Object result) {
            // Stores the loaded list, then filters it by whatever is already in the search box, so
            // text typed during the load still applies.
            if (mSchoolListAdapter != null) {
                mSchoolListAdapter.setDataList((List<School>) result, false);
                mSchoolListAdapter.filter(getQueryString());
            }
        }

        @Override
        public void onError(Exception exception) {
            reportError(exception);
        }

    }

    @Override
    public String getName() {
        return TAG;
    }

    public static Fragment newInstance(int gradeId, int areaId) {
        Fragment f = new SchoolSelectFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_GRADE_ID, gradeId);
        args.putInt(KEY_AREA_ID, areaId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mGradeId = getArguments().getInt(KEY_GRADE_ID);
            mAreaId = getArguments().getInt(KEY_AREA_ID);
        } else {
            mGradeId = savedInstanceState.getInt(KEY_GRADE_ID);
            mAreaId = savedInstanceState.getInt(KEY_AREA_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GRADE_ID, mGradeId);
        outState.putInt(KEY_AREA_ID, mAreaId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ucenter_profile_school, container,
                false);

        v.findViewById(R.id.backup).setOnClickListener(this);

        mQueryStringEt = (EditText) v.findViewById(R.id.search_edit);
        mQueryStringEt.addTextChangedListener(this);
        v.findViewById(R.id.clean).setOnClickListener(this);
        v.findViewById(R.id.finish).setOnClickListener(this);

        ListView schoolListView = (ListView) v.findViewById(R.id.content_list);
        // The loading view is added to the list's parent and set as the empty view. It shows
        // whenever the adapter has no rows: during the load, and also when a query matches
        // nothing.
        ViewGroup listParent = (ViewGroup) schoolListView.getParent();
        View loadingView = inflater.inflate(R.layout.simple_loading, listParent, false);
        listParent.addView(loadingView);
        schoolListView.setEmptyView(loadingView);
        schoolListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        schoolListView.setOnItemClickListener(this);
        mSchoolListAdapter = new SchoolListAdapter();
        schoolListView.setAdapter(mSchoolListAdapter);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads once per fragment instance; the Future is kept so onDestroy can cancel it.
        mSchoolLoadTask = new SchoolListLoadController(mGradeId, mAreaId)
                .execute(getApp().getSerialExecutor());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a load that has not finished is cancelled and cleared.
        if (mSchoolLoadTask != null && !mSchoolLoadTask.isDone()) {
            mSchoolLoadTask.cancel(true);
            mSchoolLoadTask = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The selection is kept even when a later filter hides that row.
        mSelectedSchool = (School) parent.getAdapter().getItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backup:
            getActivity().finish();
            break;
        case R.id.finish:
            onSelectComplete();
            break;
        case R.id.clean:
            cleanQueryString();
            break;
        default:
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit refilters the loaded list. The clean button sets the text to empty, which
        // passes through here and shows all schools again.
        mSchoolListAdapter.filter(s.toString());
    }

    protected String getQueryString() {
        return mQueryStringEt.getText().toString();
    }

    protected void cleanQueryString() {
        mQueryStringEt.setText("");
    }

    protected void onSelectComplete() {

        if (mSelectedSchool == null) {
            Toast.makeText(getActivity(), R.string.school_not_selected,
                    Toast.LENGTH_SHORT).show();
        } else {
            // The host activity must implement ProfileEditHost. "school" names the property
            // that was edited.
            ProfileEditHost editController = (ProfileEditHost) getActivity();
            // The chosen school is set on the profile object the host returns; the host is then
            // told which field changed.
            UserProfile editingUser = editController.getEditingProfile();
            editingUser.setSchool(mSelectedSchool);
            editController
                    .onFieldChanged("school");
        }
    }
}
