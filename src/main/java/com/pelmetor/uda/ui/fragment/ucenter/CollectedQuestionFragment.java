/*
 * Shows the user's collected questions one kind at a time as a paged list, with four tab views
 * choosing the kind. The adapter loads pages of 20 from the user API on the app's serial executor
 * and tags each load with the current kind. The list gets the adapter on the first resume and a
 * reload on later ones, so coming back to the screen fetches it again. A tab tap moves the
 * selection highlight and makes the adapter reload for the new kind, and a row tap opens that
 * question's detail screen.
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

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.storage.PaginationAdapter;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.ucenter.CollectedQuestion;
import com.pelmetor.uda.ui.activity.scan.QuestionDetailActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.Utils;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class CollectedQuestionFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener{

    public static final String TAG = "CollectedQuestionFragment";
    /**
     * Set by onClick and passed to the adapter, which keeps its own copy starting at 101.
     */
    private int mKind;
    private QuestionListAdapter mListAdapter;
    private ListView mListView;
    private String[] mTimeDisplayArray;

    public static Fragment newInstance() {
        Fragment fragment = new CollectedQuestionFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ucenter_collection_question, container, false);
        v.findViewById(R.id.backup).setOnClickListener(this);
        v.findViewById(R.id.question_cloze).setOnClickListener(this);
        v.findViewById(R.id.question_reading).setOnClickListener(this);
        v.findViewById(R.id.question_single_choices).setOnClickListener(this);
        v.findViewById(R.id.question_listen).setOnClickListener(this);
        // The cloze tab starts selected to match the adapter's starting kind of 101.
        v.findViewById(R.id.question_cloze).setSelected(true);
        // Page size 20 and kind 101, the same kind the cloze tab sets.
        mListAdapter = new QuestionListAdapter(20, 101);
        mListView = (ListView) v.findViewById(R.id.data_list);
        mListView.setOnItemClickListener(this);
        // Labels used to turn each row's date into display text.
        mTimeDisplayArray = getResources().getStringArray(R.array.datetime_rule_txt);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is set only on the first resume; later resumes reload instead, so the list
        // is fetched again whenever the screen comes back.
        if(mListView.getAdapter() == null) {
            mListView.setAdapter(mListAdapter);
        } else {
            mListAdapter.reload(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is created in onCreateView, so it is null if the view was never made.
        if(mListAdapter != null) {
            mListAdapter.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup :
                getActivity().finish();
                // Returns before the selection code, so the back button is never marked selected
                // and no reload happens.
                return ;
            case R.id.question_cloze:
                mKind = 101;
                break;
            case R.id.question_reading :
                mKind = 100;
                break;
            case R.id.question_single_choices:
                mKind = 102;
                break;
            case R.id.question_listen :
                mKind = 103;
                break;
            default:
                // Any other id keeps the current kind but still moves the highlight and triggers a
                // reload.
                break;
        }
        // Clears all four tabs before selecting the tapped one, so only one stays highlighted.
        getView().findViewById(R.id.question_cloze).setSelected(false);
        getView().findViewById(R.id.question_reading).setSelected(false);
        getView().findViewById(R.id.question_single_choices).setSelected(false);
        getView().findViewById(R.id.question_listen).setSelected(false);
        v.setSelected(true);
        mListAdapter.setKind(mKind);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // Positions map straight into the adapter because the list has no header views.
        CollectedQuestion cq = (CollectedQuestion) adapter.getItem(position);
        Question question = cq.toQuestion();
        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
        intent.putExtra("kind", question.getKind());
        intent.putExtra("id", question.getId());
        intent.putExtra("preview_url", question.getPreviewUrl());
        startActivity(intent);
    }

    /**
     * Paged adapter whose loads carry the current kind.
     */
    private class QuestionListAdapter extends PaginationAdapter<CollectedQuestion> {
        /**
         * Separate from the fragment's mKind; this copy is what loadData and the task key read.
         */
        public int mKind;
        public QuestionListAdapter(int pageSize, int kind) {
            super(pageSize);
            mKind = kind;
        }

        @Override
        protected String generateLoadTaskKey(int start, int pageSize) {
            // Prefixes the kind to the base key, so kind 101 with base key K gives "101,K", and
            // the same start and page size under two kinds produce different keys.
            return new StringBuilder(String.valueOf(mKind)).append(",")
                    .append(super.generateLoadTaskKey(start, pageSize)).toString();
        }

        public void setKind(int kind) {
            mKind = kind;
            // Reloads after the kind change so later page loads ask for the new kind.
            reload(null);
        }

        @Override
        public long getItemId(int position) {
            CollectedQuestion cq = getData(position);
            // Uses the collected entry's id, or 0 when there is no data at that position.
            return cq == null ? 0 : cq.getId();
        }

        @Override
        protected void onError(Exception ex) {
            // Load errors go to the fragment's shared exception handling.
            dealWithException(ex);
        }

        @Override
        protected List<CollectedQuestion> loadData(int start, int limit) throws Exception {
            // Runs on the executor returned below; start and limit come from the paging base
            // class.
            return getApp().getUserApi().getCollectedQuestionList(mKind, start, limit);
        }

        @Override
        protected ExecutorService getLoadTaskExecutorService() {
            return getApp().getSerialExecutor();
        }

        @Override
        protected View getLoadingView(int position, View convertView, ViewGroup parent) {
            // Returns a recycled view unchanged when one is given and inflates a loading row
            // otherwise.
            return convertView == null ?
                    LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false) :
                    convertView;
        }

        @Override
        protected View getDataView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered.
            if(convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.ucenter_collection_question_item, parent, false);
            }
            CollectedQuestion cq = getData(position);
            ((TextView) convertView.findViewById(R.id.question_abstract_txt)).setText(cq.getAbstractText());
            ((TextView) convertView.findViewById(R.id.orign)).setText(cq.getOrigin());
            ((TextView) convertView.findViewById(R.id.time))
                    .setText(Utils.getTimeDisplatText(cq.getDate(), mTimeDisplayArray));
            return convertView;
        }
    }
}
