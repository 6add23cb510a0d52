/*
 * Shows the practice home screen: a title naming the current practice summary, and a list whose
 * header holds overall statistics and whose rows are practice types. On start it shows the stored
 * summary and launches a PracticeStatsTask, which writes its result into stats and refreshes the
 * shared adapter. Choosing another practice from the popup menu clears stats first, so the loading
 * empty view returns. Header, chart and review clicks come back through onClick, row taps open
 * QuestionInitActivity for that type, and onDestroy cancels the pending load.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.model.practice.PracticeType;
import com.pelmetor.uda.model.practice.PracticeInfo;
import com.pelmetor.uda.profile.AccountInfo;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.PracticeMenuListener;
import com.pelmetor.uda.ui.view.PracticeMenuPopup;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class PracticeIndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PracticeMenuListener {

    /**
     * Handle of the latest stats load, kept so onDestroy can cancel it; each loadStats call
     * overwrites it.
     */
    private Future loadFuture;

    /**
     * Written by PracticeStatsTask and read by the adapter on every bind; null makes the list
     * empty.
     */
    PracticeInfo stats;

    TextView summaryView;

    private PracticeMenuPopup menuPopup;

    /**
     * Created with the fragment, so the stats task can notify it before onCreateView attaches it
     * to the list.
     */
    BaseAdapter adapter = new PracticeIndexAdapter(this);

    private ListView listView;

    /**
     * Swaps neighbours of a five-entry axis list by the length of each pair's first string.
     * Entries 1 and 2 end up longer first, and entries 3 and 4 shorter first. For example, lengths
     * 2,2,4,3,5 become 2,4,2,3,5. Lists of any other size are left alone, and any cast or null
     * error is swallowed, leaving whatever swaps already happened.
     */
    void sortAxisLabels(List labels) {
        try {

            if (labels == null || labels.size() != 5) {
                return;
            }

            Pair p2 = (Pair) labels.get(1);
            Pair p3 = (Pair) labels.get(2);

            if (((String) p2.first).length() < ((String) p3.first).length()) {
                labels.set(1, p3);
                labels.set(2, p2);
            }

            Pair p4 = (Pair) labels.get(3);
            Pair p5 = (Pair) labels.get(4);
            if (((String) p4.first).length() > ((String) p5.first).length()) {
                labels.set(3, p5);
                labels.set(4, p4);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getName() {
        return "PracticeIndexFragment";
    }

    @Override
    public void onPracticeSelected(PracticeSummary summary) {
        // Stats are cleared and the adapter notified before the new load starts, so the previous
        // figures disappear and the loading view shows while the load runs.
        showSummary(summary);
        clearStats();
        loadStats();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:
                // The selected state marks the title while the popup is open;
                // PracticeDismissListener resets it on dismiss.
                summaryView.setSelected(true);
                showMenuPopup();
                break;
            case R.id.stats_chart:
            case R.id.detail_stats:
                openUserCenter();
                break;
            case R.id.open_review:
                startReviewPractice();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.practice_index, container, false);
        summaryView = (TextView) view.findViewById(R.id.title);
        summaryView.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.category_list);
        listView.setEmptyView(view.findViewById(R.id.loading));

        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        return view;
    }

    private void openUserCenter() {
        // The opening is recorded in the app statistics before the activity is started.
        getApp().getStatistics().markUserCenterOpened(getActivity());

        Intent intent = new Intent(getActivity(), UCenterActivity.class);
        intent.putExtra("arg_start_type", 2);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Any pending stats load is cancelled and the handle dropped before the base teardown
        // runs.
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;

        super.onDestroy();
    }

    private void clearStats() {
        stats = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Asking the adapter for the item keeps the header-to-row mapping in one place; only
        // PracticeType rows start a practice.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof PracticeType) {
            startCategoryPractice((PracticeType) item);
        }
    }

    private void startCategoryPractice(PracticeType item) {
        Intent intent = new Intent(getActivity(), QuestionInitActivity.class);
        intent.putExtra("_practice_mode", 0);
        intent.putExtra("_practice_type", item.getType());
        // The title is the type name with a fixed suffix, and the subject comes from the current
        // account.
        intent.putExtra("_practice_title", item.getTypeName() + "专项训练");
        intent.putExtra("_subject", getApp().getAccountInfo().getSubjectId());
        startActivity(intent);
    }

    protected void startReviewPractice() {
        Intent intent = new Intent(getActivity(), QuestionInitActivity.class);
        // stats is read without a null check. This method is reached from the open_review control,
        // which the adapter wires to this fragment only when stats has a review.
        intent.putExtra("_practice_title", stats.getReviewItem().getTitle());
        intent.putExtra("_practice_mode", 7);
        intent.putExtra("_practice_type", stats.getReviewItem().getType());
        intent.putExtra("_subject", getApp().getAccountInfo().getSubjectId());
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title comes from the summary stored on the device for the account's subject, so each
        // start refreshes the title and reloads stats.
        showSummary(getApp().getDeviceStore().getPracticeSummary(getApp().getAccountInfo().getSubjectId()));
        loadStats();
    }

    protected void showSummary(PracticeSummary summary) {
        String fmt = getString(R.string.summary_prefix) + summary.getName();
        summaryView.setText(fmt);
    }

    protected void showMenuPopup() {
        // The popup is built once and reused, and its listeners are attached only at creation.
        if (menuPopup == null) {
            menuPopup = new PracticeMenuPopup(getActivity());
            menuPopup.setMenuListener(this);
            menuPopup.setOnDismissListener(new PracticeDismissListener(this));
        }
        menuPopup.showAt(summaryView);
    }

    protected void loadStats() {
        AccountInfo account = getApp().getAccountInfo();

        // The account's subject id is passed as the task's stats type. The returned Future is
        // stored so onDestroy can cancel it.
        loadFuture = new PracticeStatsTask(this, account.getSubjectId()).execute(getApp().getTaskExecutor());
    }

    @Override
    protected boolean shouldShowTip() {
        // The tip is offered only once the list has a child, which getTipStyles needs for
        // getChildAt(0).
        return listView.getChildCount() > 0;
    }

    @Override
    protected int[] getTipStyles() {
        // Returns the tip geometry: the detail_stats view's screen position shifted up 10 pixels,
        // its width and height, then 0, 19 and the tip text resource.
        final int[] corner = new int[2];
        final View view = listView.getChildAt(0).findViewById(R.id.detail_stats);
        view.getLocationOnScreen(corner);

        return new int[]{
                corner[0], corner[1] - 10,
                view.getWidth(), view.getHeight(),
                0, 19,
                R.string.stats_tip
        };
    }
}
