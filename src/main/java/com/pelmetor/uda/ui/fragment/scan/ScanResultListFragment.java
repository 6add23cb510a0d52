/*
 * Shows the questions a scan found as a list and opens a question's detail screen on tap. onCreate
 * reads the JSON array string from the arguments or saved state, parses it back into questions
 * through the app's question factory, and builds the adapter. onCreateView attaches that adapter
 * to the list, under a footer that cannot be selected. onSaveInstanceState writes the adapter's
 * questions back as the same bracketed, comma-joined JSON text, so recreation follows the same
 * parse path.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.activity.scan.QuestionDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ScanResultListFragment extends ScanResultFragment
        implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private QuestionListAdapter mQuestionListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String questionListJSONString;
        // newInstance puts this key only when the question list is non-empty, which is the only
        // case that creates this subclass.
        if (savedInstanceState == null) {
            questionListJSONString = getArguments().getString(KEY_QUESTION_JSON);
        } else {
            questionListJSONString = savedInstanceState.getString(KEY_QUESTION_JSON);
        }
        try {
            JSONArray jsonArray = new JSONArray(questionListJSONString);
            List<Question> questionList = new ArrayList<Question>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries the factory returns null for are dropped, so the adapter can hold fewer
                // questions than the JSON array has.
                Question question = getApp().getQuestionFactory().parseJson(jsonArray.getJSONObject(i));
                if (question != null) {
                    questionList.add(question);
                }
            }
            mQuestionListAdapter = new QuestionListAdapter(questionList);
        } catch (JSONException e) {
            // A malformed string ends creation with an unchecked exception instead of showing a
            // partial or empty list.
            throw new RuntimeException("wrong parameters", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.scan_result_list, container, false);
        mListView = (ListView) v.findViewById(R.id.question_list);
        View footView = inflater.inflate(R.layout.scan_result_footer, mListView, false);
        // Passing false for isSelectable keeps footer taps from reaching onItemClick, where the
        // footer's position would lie past the last question.
        mListView.addFooterView(footView, null, false);
        mListView.setAdapter(mQuestionListAdapter);
        mListView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is null only if onCreate did not finish, and then no question string is
        // saved.
        if (mQuestionListAdapter != null) {
            List<Question> questionList = mQuestionListAdapter.getQuestionList();
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            // Same join as newInstance, so the saved string parses the same way in onCreate.
            for (int i = 0; i < questionList.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(questionList.get(i).toJsonString());
            }
            sb.append(']');
            outState.putString(KEY_QUESTION_JSON, sb.toString());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight to questions because the list has no header views.
        Question question = mQuestionListAdapter.getQuestion(position);
        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
        intent.putExtra("kind", question.getKind());
        intent.putExtra("id", question.getId());
        intent.putExtra("preview_url", question.getShareUrl());
        int focusItemId = question.getQuestionId();
        // question_id is sent only for positive ids; for zero or a negative id the extra is left
        // out.
        if (focusItemId > 0) {
            intent.putExtra("question_id", focusItemId);
        }
        startActivity(intent);
    }


    /**
     * Backs the list with the parsed questions; getCount, getItem and getItemId all go through
     * getQuestion, which treats a null list or a position past the end as no question.
     */
    protected class QuestionListAdapter extends BaseAdapter {

        private List<Question> mQuestionList;

        public QuestionListAdapter(List<Question> questionList) {
            mQuestionList = questionList;
        }

        public List<Question> getQuestionList() {
            return mQuestionList;
        }

        public Question getQuestion(int position) {
            // With 3 questions, positions 0 to 2 return a question and position 3 returns null.
            return mQuestionList != null && mQuestionList.size() > position
                    ? mQuestionList.get(position) : null;

        }

        @Override
        public int getCount() {
            return mQuestionList == null ? 0 : mQuestionList.size();
        }

        @Override
        public Object getItem(int position) {
            return getQuestion(position);
        }

        @Override
        public long getItemId(int position) {
            Question question = getQuestion(position);
            // Uses the question's own id, or 0 when no question exists at that position.
            return question == null ? 0 : question.getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates a new row otherwise.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater()
                        .inflate(R.layout.scan_result_list_item, parent, false);
            }
            Question curQuestion = getQuestion(position);
            TextView originTv = (TextView) convertView.findViewById(R.id.question_origin);
            List<String> originList = curQuestion.getOrigins();
            // Only the first origin is shown; clearing the text when there is none keeps a
            // recycled row from showing the previous question's origin.
            if (originList != null && originList.size() > 0) {
                originTv.setText(originList.get(0));
            } else {
                originTv.setText(null);
            }
            TextView kindNameTv = (TextView) convertView.findViewById(R.id.question_kind);
            kindNameTv.setText(curQuestion.getKindName());

            TextView abstractTv = (TextView) convertView.findViewById(R.id.question_abstract_txt);
            abstractTv.setText(curQuestion.getAbstract());
            return convertView;
        }
    }
}
