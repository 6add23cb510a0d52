/*
 * Shows the user's progress screen. Once the activity exists, a background task fetches a
 * UserProgress from the user API on the app's serial executor. On a non-null result it stores the
 * data and installs a ProgressAdapter on the list. The adapter draws row 0 as a summary (overall
 * capability, one capability line per type, and a progress curve) and each later row as one
 * UserProgressItem with its correct ratio, rank, and correct and wrong counts. Tapping the counts
 * opens the filtered question list in mode 2 or 1, tapping the rank opens the rank screen, and a
 * load still pending is cancelled when the fragment is destroyed.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.model.ucenter.UserProgress;
import com.pelmetor.uda.model.ucenter.UserProgressItem;
import com.pelmetor.uda.ui.activity.ucenter.QuestionFilterListActivity;
import com.pelmetor.uda.ui.activity.ucenter.RankActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.CircleProgressView;
import com.pelmetor.widget.chart.LineChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class ProgressFragment extends BaseFragment implements View.OnClickListener {

    /**
     * List that gets a ProgressAdapter only after a successful load; it stays empty until then,
     * and also if the result is null.
     */
    private ListView mContent;
    /**
     * Data shared by the load task and the adapter; it is set before the adapter is created, so
     * every adapter method reads it without a null check.
     */
    private UserProgress mProgress;
    /**
     * Handle of the running load, kept so onDestroy can cancel it if it has not finished.
     */
    private Future<?> mLoadTask;

    public static ProgressFragment newInstance() {
        ProgressFragment f = new ProgressFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ucenter_progress, container, false );
        mContent = (ListView) v.findViewById(R.id.content);
        v.findViewById(R.id.backup).setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on the app's serial executor, so this request waits behind any earlier task queued
        // there; the Future is kept for cancellation.
        mLoadTask = new ProgressLoadTask().execute(getApp().getSerialExecutor());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A finished task needs no cancel; a running one is cancelled with interruption and the
        // handle is dropped.
        if(mLoadTask != null && !mLoadTask.isDone()){
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backup:
                getActivity().finish();
                break;
        }
    }

    /**
     * One summary row followed by one row per UserProgressItem, so a position p above 0 maps to
     * item index p - 1; with three items getCount is 4 and row 3 shows items.get(2).
     */
    private class ProgressAdapter extends BaseAdapter {

        static final int TYPE_ALL = 0;

        static final int TYPE_DETAIL = 1;

        @Override
        public int getViewTypeCount() {
            // Two layouts, so the ListView only hands back a recycled view of the same type, and
            // the holder cast in bindView always matches the view.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_ALL : TYPE_DETAIL;
        }

        /**
         * Runs once per freshly inflated view: it finds the child views and stores them in a
         * holder set as the view's tag. For the summary row it also adds one empty TextView per
         * item and wires the show/hide detail toggles. bindView later fills these in.
         */
        void intoHolder(int position, final View view) {
            if (getItemViewType(position) == TYPE_ALL) {
                final TopHolder h = new TopHolder();
                h.showDetail = view.findViewById(R.id.show_detail);
                h.hideDetail = view.findViewById(R.id.hide_detail);
                h.detailBox = view.findViewById(R.id.detailBox);
                h.progress = (CircleProgressView) view.findViewById(R.id.progress_all);
                h.progressTxt = (TextView) view.findViewById(R.id.capbility);
                h.chart = (LineChartView) view.findViewById(R.id.curve);
                h.details = (ViewGroup) view.findViewById(R.id.details_holder);

                List<UserProgressItem> items = mProgress.getItems();
                // Converts the dimension to whole pixels, rounding to the nearest value: 4.4
                // becomes 4 and 4.6 becomes 5.
                int padding = (int) (getResources().getDimension(R.dimen.foure_dp) + 0.5);
                int textColor = getResources().getColor(R.color.black_gray);
                // The number of TextViews created here fixes how many children bindView can fill,
                // because bindView looks them up by item index.
                for (int i = 0; i < items.size(); i++) {
                    TextView t = new TextView(getActivity());
                    t.setPadding(padding, padding, padding, padding);
                    t.setTextColor(textColor);
                    h.details.addView(t);
                }

                // Showing details hides the show button with INVISIBLE, which keeps its space;
                // hiding details removes the box with GONE and brings the button back.
                h.showDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        h.detailBox.setVisibility(View.VISIBLE);
                        h.showDetail.setVisibility(View.INVISIBLE);
                    }
                });

                h.hideDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        h.detailBox.setVisibility(View.GONE);
                        h.showDetail.setVisibility(View.VISIBLE);
                    }
                });
                view.setTag(h);
                return;
            }
            // The rank, correct and wrong boxes each use the same inner layout with tip and value
            // ids, so each lookup is scoped to its own box view.
            ItemHolder h = new ItemHolder();
            h.title = (TextView) view.findViewById(R.id.title);
            h.correctRatio = (CircleProgressView) view.findViewById(R.id.correct_ratio);
            View s = view.findViewById(R.id.rank);
            h.rankBox = s;
            h.rankTip = (TextView) s.findViewById(R.id.tip);
            h.rank = (TextView) s.findViewById(R.id.value);
            s = view.findViewById(R.id.correct_count);
            h.correctBox = s;
            h.correctTip = (TextView) s.findViewById(R.id.tip);
            h.correct = (TextView) s.findViewById(R.id.value);
            s = view.findViewById(R.id.wrong_count);
            h.wrongBox = s;
            h.wrongTip = (TextView) s.findViewById(R.id.tip);
            h.wrong = (TextView) s.findViewById(R.id.value);
            view.setTag(h);
        }

        /**
         * Fills a view that intoHolder already prepared with the data for position; getView calls
         * it for both fresh and recycled views.
         */
        void bindView(final int position, View view) {
            if (getItemViewType(position) == TYPE_ALL) {
                final TopHolder h = (TopHolder) view.getTag();
                h.progress.setProgress(mProgress.getCapability());
                h.progressTxt.setText(String.valueOf(mProgress.getCapability()));
                List<UserProgressItem> items = mProgress.getItems();
                for (int i = 0; i < items.size(); i++) {
                    UserProgressItem item = items.get(i);
                    TextView t = (TextView) h.details.getChildAt(i);
                    t.setText(item.getTypeName() + ":" + item.getCapability());
                }

                // The chart is only updated when the curve has points, and otherwise it is left as
                // it was. The pairs are split into parallel label and value lists, so the i-th x
                // label goes with the i-th y value.
                List<Pair<String, Integer>> ps = mProgress.getProgressCurve();
                if (ps != null && ps.size() != 0) {
                    List<String> xs = new ArrayList<String>();
                    List<Integer> ys = new ArrayList<Integer>();
                    for (int i = 0; i < ps.size(); i++) {
                        Pair<String, Integer> p = ps.get(i);
                        xs.add(p.first);
                        ys.add(p.second);
                    }
                    h.chart.setData(xs, ys);
                }
                return;
            }
            ItemHolder h = (ItemHolder) view.getTag();
            final UserProgressItem item = mProgress.getItems().get(position - 1);
            h.title.setText(item.getTypeName());
            int total = item.getCorrect() + item.getWrong();
            // Rounded percentage of correct answers: 7 correct and 3 wrong gives 70, and 2 correct
            // and 1 wrong gives 66.67 + 0.5, cast to 67. With no answers the float division yields
            // NaN, which the int cast turns into 0.
            int ratio = (int)((float)item.getCorrect() / total * 100 + 0.5);
            h.correctRatio.setProgress(ratio);
            h.correctRatio.setInnerText(ratio + "%\n正确");

            h.rankTip.setText("TOP");
            h.rank.setText(item.getRank() + "%");
            h.rank.setTextColor(getResources().getColor(R.color.main_color));

            h.correctTip.setText("答对");
            h.correct.setText(String.valueOf(item.getCorrect()));
            h.correct.setTextColor(getResources().getColor(R.color.grass_green));

            h.wrongTip.setText("错题");
            h.wrong.setText(String.valueOf(item.getWrong()));
            h.wrong.setTextColor(getResources().getColor(R.color.wine_red));

            // Listeners are set again on every bind, so a recycled row opens the type of the item
            // it now shows. Mode 1 asks for wrong answers and mode 2 for correct ones, matching
            // QuestionFilterListFragment.loadData.
            h.wrongBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = item.getType();
                    int filterMode = 1;
                    viewQuestionDetail(type, filterMode);
                }
            });
            h.correctBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = item.getType();
                    int filterMode = 2;
                    viewQuestionDetail(type, filterMode);
                }
            });
            h.rankBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = item.getType();
                    viewTopBoard(type);
                }
            });

        }

        /**
         * Opens the rank screen with the item's question type as an extra.
         */
        void viewTopBoard(int type) {
            Intent intent = new Intent(getActivity(), RankActivity.class);
            intent.putExtra("arg_question_type", type);
            startActivity(intent);
        }

        /**
         * The extra keys match the ones QuestionFilterListFragment.newInstance writes into its
         * arguments.
         */
        void viewQuestionDetail(int type, int filterMode){
            Intent i = new Intent(getActivity(), QuestionFilterListActivity.class);
            i.putExtra(QuestionFilterListFragment.ARG_FILTER_MODE, filterMode);
            i.putExtra("practice_type", type);
            startActivity(i);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view already carries its holder, so it only needs rebinding; a new view
            // is inflated for its row type, given a holder, then bound.
            if (convertView != null) {
                bindView(position, convertView);
            }else{
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                if (getItemViewType(position) == TYPE_ALL) {
                    convertView = inflater.inflate(R.layout.ucenter_progress_all, parent, false);
                }else{
                    convertView = inflater.inflate(R.layout.ucenter_progress_item, parent, false);
                }
                intoHolder(position, convertView);
                bindView(position, convertView);
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // Plus one for the summary row at position 0.
            return mProgress.getItems().size() + 1;
        }

        class ItemHolder {
            TextView title;
            CircleProgressView correctRatio;
            View rankBox;
            TextView rankTip;
            TextView rank;
            View correctBox;
            TextView correctTip;
            TextView correct;
            View wrongBox;
            TextView wrongTip;
            TextView wrong;
        }

        class TopHolder {
            View hideDetail;
            View showDetail;
            View detailBox;
            CircleProgressView progress;
            TextView progressTxt;
            LineChartView chart;
            ViewGroup details;
        }

    }

    /**
     * doInBackground makes the blocking API call. onSuccess installs the adapter only for a
     * non-null result, so a null result leaves the list empty, and errors go to the base
     * fragment's handler.
     */
    private class ProgressLoadTask extends AsyncController<UserProgress> {
        @Override
        public UserProgress doInBackground() throws Exception {
            return getApp().getUserApi().getUserProgress();
        }

        @Override
        public void onSuccess(UserProgress result){
            if(result != null){
                mProgress = result;
                mContent.setAdapter(new ProgressAdapter());
            }
        }

        @Override
        public void onError(Exception e) {
            dealWithException(e);
        }
    }
}
