/*
 * Shows the account's ability radar and one row per practice in a list, with a header naming the
 * chosen practice. loadRadarData cancels any previous request and starts a RadarDataLoadTask. On
 * success, that task stores the AbilityReport in radarData and installs a RadarProgressAdapter;
 * until then the list's empty view shows the loading indicator. Tapping the title opens a practice
 * menu whose choice updates the header and reloads. The header buttons open tip popups that are
 * built on first use, and tapping a practice row opens its filtered question list.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.profile.AbilityReport;
import com.pelmetor.uda.profile.AccountInfo;
import com.pelmetor.uda.profile.PracticeRecord;
import com.pelmetor.uda.ui.activity.ucenter.QuestionFilterListActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.PracticeMenuListener;
import com.pelmetor.uda.ui.view.PracticeMenuPopup;
import com.pelmetor.uda.ui.view.TipsPopup;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class ProgressRadarFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PracticeMenuListener {
    private TextView titleView;
    private TextView subtitleView;
    private View listFooter;

    /**
     * RadarDataLoadTask sets a new adapter here after each successful load.
     */
    ListView listView;
    /**
     * RadarProgressAdapter reads this on every count and bind, so it must be non-null before that
     * adapter is attached.
     */
    AbilityReport radarData;

    /** tips 气泡和菜单 */
    private TipsPopup detailPopup;
    private TipsPopup hintPopup;
    private PracticeMenuPopup menuPopup;

    /**
     * Current radar request; loadRadarData cancels it before replacing it, and onDestroy cancels
     * it too.
     */
    private Future loadTask;

    /**
     * Built once with fixed arguments and reused; each tap anchors it to the tapped view.
     */
    private void showDetailPopup(View target) {
        if (detailPopup == null) {
            detailPopup = new TipsPopup(
                    getActivity(), 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            detailPopup.setTextRes(R.string.popup_radar_tips);
        }
        detailPopup.showAt(target);
    }

    private void showHintPopup(View target) {
        if (hintPopup == null) {
            hintPopup = new TipsPopup(
                    getActivity());
            hintPopup.setTextRes(R.string.popup_radar_hint);
        }
        hintPopup.showAt(target);
    }

    // reorders the side axes of a five-axis radar by label length
    void sortRadarItems(List items) {
        // Example labels A, BB, CCC, DDDD, E: BB is shorter than CCC so those two swap, and DDDD
        // is longer than E so those two swap, giving A, CCC, BB, E, DDDD. Index 0 never moves,
        // lists of any other size are left alone, and the list is changed in place. A second call
        // changes nothing, which matters because the adapter calls this on every header bind. Any
        // exception, such as a non-String label, is swallowed and may leave only the first swap
        // applied.
        try {
            if (items != null && items.size() == 5) {
                Pair old2 = (Pair) items.get(1);
                Pair new2 = (Pair) items.get(2);
                if (((String) old2.first).length() < ((String) new2.first).length()) {
                    items.set(1, new2);
                    items.set(2, old2);
                }
                Pair old3 = (Pair) items.get(3);
                Pair new3 = (Pair) items.get(4);
                if (((String) old3.first).length() > ((String) new3.first).length()) {
                    items.set(3, new3);
                    items.set(4, old3);
                }
            }
        } catch (Exception ignore) {

        }
    }

    public static ProgressRadarFragment newInstance() {
        return new ProgressRadarFragment();
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.ui.fragment.BaseFragment#getName()
     */
    @Override
    public String getName() {
        return "ProgressRadarFragment";
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.ui.view.PracticeMenuListener#onPracticeSelected(com.pelmetor
     * .uda.model.PracticeSummary)
     */
    @Override
    public void onPracticeSelected(PracticeSummary summary) {
        showHeader(summary);
        loadRadarData();
    }

    /**
     * The title becomes clickable here, and its course_chooser id routes the tap to showMenu.
     */
    protected void showHeader(PracticeSummary summary) {
        titleView.setText(getString(R.string.you_are_here));
        subtitleView.setText(summary.getName());
        titleView.setOnClickListener(this);
    }

    protected void showMenu() {
        if (menuPopup == null) {
            menuPopup = new PracticeMenuPopup(getActivity());
            menuPopup.setMenuListener(this);
        }
        // Anchored to the list footer; the popup reports the choice back through
        // onPracticeSelected.
        menuPopup.showAt(listFooter);
    }

    protected void loadRadarData() {
        // request radar data
        AccountInfo account = getApp().getAccountInfo();
        // The subject id is read from account info on each call and passed as the task's
        // practiceType.
        AppUtils.cancelFuture(loadTask, true);
        loadTask = new RadarDataLoadTask(this, account.getSubjectId())
                .execute(getApp().getTaskExecutor());
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadRadarData();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.course_chooser:
                showMenu();
                break;
            case R.id.radar_hint:
                showHintPopup(view);
                break;
            case R.id.radar_detail:
                showDetailPopup(view);
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ucenter_list, container,
                false);

        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        // Shows the loading view until an adapter arrives. The adapter always has at least the
        // header row, so the loading view disappears once data is set.
        listView.setEmptyView(view.findViewById(R.id.loading));

        listFooter = view.findViewById(R.id.list_footer);

        titleView = (TextView) view.findViewById(R.id.course_chooser);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        view.findViewById(R.id.back).setOnClickListener(this);
        // The initial header comes from the device store's practice summary for the account's
        // subject.
        showHeader(getApp().getDeviceStore().getPracticeSummary(
                getApp().getAccountInfo().getSubjectId()));
        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight load and drops its Future.
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Object practice = parent.getAdapter().getItem(position);
        // getItem returns null for the header row, so only practice rows start
        // QuestionFilterListActivity.
        if (practice != null && practice instanceof PracticeRecord) {
            PracticeRecord record = (PracticeRecord) practice;
            Intent intent = new Intent(getActivity(),
                    QuestionFilterListActivity.class);
            intent.putExtra("_subject",
                    getApp().getAccountInfo().getSubjectId());
            intent.putExtra("_practice_type", record.getTargetId());
            intent.putExtra("_practice_title", record.getName());
            intent.putExtra("_filter", 0);
            startActivity(intent);
        }
    }
}
