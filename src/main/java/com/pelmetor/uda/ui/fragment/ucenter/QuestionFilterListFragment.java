/*
 * Lists the questions the user answered wrong (filter mode 1) or correctly (mode 2) for one
 * practice type, loading them page by page from the question API. The practice type and mode come
 * from the fragment arguments on first creation and from the saved state afterwards, under the
 * same keys. On each resume the list is reset from the DAO's practice flush index list. Tapping a
 * question writes the adapter's current list back through the DAO and opens the detail screen at
 * the tapped position. Any other mode makes loading throw.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.storage.PaginationAdapter;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.ui.activity.ucenter.QuestionFilterDetailActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class QuestionFilterListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bundle and intent key for the filter mode, shared with ProgressFragment when it opens this
     * screen.
     */
    public static final String ARG_FILTER_MODE = "arg_filter_mode";
    /**
     * Number of questions requested per page; it reaches loadData as the limit.
     */
    public static final int LOADING_PAGE_SIZE = 20;
    public static final String TAG = "QuestionWrongListFragment";

    private int mFilterMode;
    private int mPracticeType;

    private PaginationAdapter<Question> mPageListAdapter;

    public static Fragment newInstance(int practiceType, int filterMode) {
        Fragment f = new QuestionFilterListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FILTER_MODE, filterMode);
        args.putInt("practice_type", practiceType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the arguments hold the values; after recreation the saved state is
        // used, which onSaveInstanceState writes with the same keys.
        if(savedInstanceState == null){
            mPracticeType = getArguments().getInt("practice_type");
            mFilterMode = getArguments().getInt(ARG_FILTER_MODE);
        }else{
            mPracticeType = savedInstanceState.getInt("practice_type");
            mFilterMode = savedInstanceState.getInt(ARG_FILTER_MODE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("practice_type", mPracticeType);
        outState.putInt(ARG_FILTER_MODE, mFilterMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ucenter_question_filter_list, container, false);
        v.findViewById(R.id.backup).setOnClickListener(this);

        // mode 1 lists wrong answers, any other mode correct ones
        int i = mFilterMode == 1 ? R.string.question_list_wrong : R.string.question_list_correct;
        ((TextView)v.findViewById(R.id.title)).setText(i);

        ListView questionListView = (ListView) v.findViewById(R.id.question_list);
        questionListView.setOnItemClickListener(this);
        // The adapter keeps its own copy of the practice type but reads the filter mode from this
        // fragment when it loads.
        mPageListAdapter = new QuestionPageListAdapter(mPracticeType, LOADING_PAGE_SIZE);
        questionListView.setAdapter(mPageListAdapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the adapter's data with the DAO's stored list each time the screen returns; a
        // storage failure only prints the trace and leaves the current data in place.
        if(mPageListAdapter != null){
            try {
                List<Question> qs = getApp().getQuestionDao().getPracticeFlushQuestionIndexList();
                mPageListAdapter.setDataList(qs);
            } catch (StorageException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPageListAdapter != null){
            // Lets the pagination adapter release its loading work; this is skipped if no view was
            // ever created.
            mPageListAdapter.destroy();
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
        // A null item is ignored, so the tap does nothing.
        Question question = (Question)((Adapter)parent.getAdapter()).getItem(position);
        if(question != null){
            try {
                // Stores the adapter's current list through the DAO before the detail screen
                // starts, and passes the tapped position as its start index; if storing fails, the
                // screen is not opened.
                App.Instance().getQuestionDao().resetPracticeFlushQuestion(mPageListAdapter.getDataList());
                Intent intent = new Intent(getActivity(), QuestionFilterDetailActivity.class);
                intent.putExtra("practice_type", mPracticeType);
                intent.putExtra("arg_init_pos", position);
                intent.putExtra(ARG_FILTER_MODE, mFilterMode);
                startActivity(intent);
            } catch (StorageException e) {
                dealWithException(e);
            }
        }
    }

    protected class QuestionPageListAdapter extends PaginationAdapter<Question> {

        private int mPracticeType;

        public QuestionPageListAdapter(int practiceType, int pageSize){
            super(pageSize);
            mPracticeType = practiceType;
        }

        /**
         * Returns -1 for a position that holds no loaded question.
         */
        @Override
        public long getItemId(int position) {
            Question question = getData(position);
            return question == null ? -1 : question.getId();
        }

        @Override
        protected List<Question> loadData(int start, int limit) throws Exception {
            List<Question> list;
            if(mFilterMode == 1){
                list = App.Instance().getQuestionApi().getWrongList(mPracticeType, start, limit);
            }else if(mFilterMode == 2){
                list = App.Instance().getQuestionApi().getCorrectList(mPracticeType, start, limit);
            }else{
                throw new RuntimeException("filter mode " + mFilterMode + " not supported.");
            }
            return list;
        }

        @Override
        protected ExecutorService getLoadTaskExecutorService() {
            return getApp().getSerialExecutor();
        }

        @Override
        protected View getLoadingView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when there is one, otherwise inflates the loading row.
            return convertView == null ? LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false) : convertView;
        }

        @Override
        protected View getDataView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = getActivity().getLayoutInflater().inflate(R.layout.ucenter_question_filter_list_item, parent, false);
            }
            Question question = getData(position);
            /**
             * 设置内容摘要
             */
            setAbstract(convertView.findViewById(R.id.question_abstract_txt), question);
            /**
             * 设置错误次数
             */
            setWrongCount(convertView.findViewById(R.id.wrong_count), question);
            return convertView;
        }

        @Override
        protected void onError(Exception ex) {
            dealWithException(ex);
        }

        private void setAbstract(View v, Question question){
            ((TextView)v).setText(question.getAbstract());
        }

        private void setWrongCount(View v, Question question){
            // Answerable questions show no count; other questions show their wrong count followed
            // by a unit suffix, so 3 gives "3道".
            String wrongCountText = question instanceof Answerable ? "" : question.getWrongCount() + "道";
            ((TextView)v).setText(wrongCountText);
        }
    }
}
