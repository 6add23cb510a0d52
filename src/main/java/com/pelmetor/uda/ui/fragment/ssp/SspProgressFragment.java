/*
 * Shows monthly SSP progress as a list: a header with join date, scores, rank and prize links, one
 * row per weekly task, and a footer with a description and two action buttons. onActivityCreated
 * starts LoadStatsTask, whose result arrives in showStats. showStats stores the profile, binds the
 * header and footer, then attaches the adapter. Until then, the list's empty view is shown. One
 * onClick dispatches clicks for every wired view by id.
 */
package com.pelmetor.uda.ui.fragment.ssp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.rank.RankProfile;
import com.pelmetor.uda.ui.ConfirmDialogBuilder;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.RankPopup;
import com.pelmetor.uda.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.concurrent.Future;

public class SspProgressFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    private View rankButton;
    /**
     * Set only by showStats. SspRankAdapter and the bind methods read it, so it must be assigned
     * before the adapter is attached.
     */
    RankProfile profile;
    private Future loadTask;
    private RankPopup rankPopup;
    private BaseAdapter adapter = new SspRankAdapter(this);

    /**
     * Fills the header from profile, which must already be set. The prize and monthly reward texts
     * double as links handled in onClick.
     */
    private void bindHeader(View view) {
        this.rankButton = view.findViewById(2131362071);
        this.rankButton.setOnClickListener(this);

        TextView textView = (TextView)view.findViewById(2131362072);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        textView.setText(simpleDateFormat.format(this.profile.getDateJoined()) + "加入");

        textView = (TextView)view.findViewById(2131362073);
        // len is the digit count of the score, so the span covers only the " 分" suffix. For
        // example, a score of 86 gives "86 分", with the span over characters 2 to 4 sized from 14
        // in the unit applyDimension is given.
        int len = (profile.getMonthlyScore() + "").length();
        SpannableString spannableString = new SpannableString(this.profile.getMonthlyScore() + " 分");
        float size = TypedValue.applyDimension(2,14,getResources().getDisplayMetrics());
        spannableString.setSpan(new AbsoluteSizeSpan((int)size),len,spannableString.length(),17);
        textView.setText(spannableString);

        ((TextView) view.findViewById(2131362074)).setText("累计" + this.profile.getTotalScore() + "分");
        textView = (TextView)view.findViewById(2131362075);
        textView.setText("本月排名：" + this.profile.getRank());

        textView = (TextView)view.findViewById(2131362077);
        textView.setText(this.profile.getPrizeInfo());
        textView.setOnClickListener(this);


        textView = (TextView)view.findViewById(2131362078);
        textView.setText(this.profile.getMonthlyRewardInfo());
        textView.setOnClickListener(this);
    }

    /**
     * Order matters here: profile is stored first, because bindHeader, bindFooter and the
     * adapter's getCount all read it. Header and footer are added before setAdapter.
     */
    void showStats(RankProfile rankProfile) {
        this.profile = rankProfile;

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View header = layoutInflater.inflate(2130903174, null, false);
        bindHeader(header);

        this.listView.addHeaderView(header);
        View footer = layoutInflater.inflate(2130903173, null, false);
        bindFooter(footer);
        this.listView.addFooterView(footer);
        this.listView.setAdapter(this.adapter);
    }

    public static SspProgressFragment newInstance() {
        return new SspProgressFragment();
    }

    /**
     * Only the description depends on profile. The two buttons are wired even when profile is
     * null.
     */
    private void bindFooter(View view) {
        if (this.profile != null) {
            TextView utext = (TextView)view.findViewById(2131362025);
            utext.setText(this.profile.getDescription());
        }

        view.findViewById(2131362069).setOnClickListener(this);
        view.findViewById(2131362070).setOnClickListener(this);
    }

    /**
     * The popup is created once with its content and reused on later clicks.
     */
    private void showRankPopup() {
        if (this.rankPopup == null) {
            this.rankPopup = new RankPopup(getActivity());
            this.rankPopup.setContentView(2131427601);
        }

        this.rankPopup.showAt(this.rankButton);
    }

    /**
     * Both info screens load a URL read from app config by key into WebViewActivity; only the
     * config key differs.
     */
    private void openAwardInfo() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url_to_load", (getApp().getConfig("url.api.ssp.award.info")));
        startActivity(intent);
    }

    private void openRankAwardInfo() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url_to_load", (getApp().getConfig("url.api.ssp.raward.info")));
        startActivity(intent);
    }

    @Override
    public String getName() {
        return "SSPProgressFragment";
    }

    /**
     * Starts the question screen for subject 2 with fixed mode, type and title extras.
     */
    protected void startMonthlyTest() {
        Intent intent = new Intent(getActivity(), QuestionInitActivity.class);
        intent.putExtra("_subject", 2);
        intent.putExtra("_practice_mode", 9);
        intent.putExtra("_practice_type", 7);
        intent.putExtra("_practice_title", "每月测试");
        startActivity(intent);
    }

    /**
     * Adaptive learning opens only when subject 2 already has a book id above zero. Otherwise a
     * one-button dialog shows the message instead.
     */
    protected void startPersonalLearning() {
        if (getApp().getUserProfile().getBookIdBySubject(2) > 0) {
            Intent intent = new Intent(getActivity(), AdaptiveLearningActivity.class);
            intent.putExtra("_subject", 2);
            intent.putExtra("_practice_mode", 8);
            startActivity(intent);
        } else {
            new ConfirmDialogBuilder().setButtonMode(2).setTitle("请在同步页面完成一次私人定制").setNegativeText(this.getString(android.R.string.ok)).build(getActivity()).show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The task result reaches showStats through LoadStatsTask.onSuccess. The future is kept so
        // that onDestroy can cancel it.
        this.loadTask = new LoadStatsTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case 2131362077:
            openAwardInfo();
            return;
        case 2131362078:
            openRankAwardInfo();
            return;
        case 2131362069:
            startMonthlyTest();
            return;
        case 2131362070:
            startPersonalLearning();
            return;
        case 2131361871:
            getActivity().finish();
            return;
        case 2131362071:
            this.showRankPopup();
            return;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2130903172, viewGroup, false);
        view.findViewById(2131361871).setOnClickListener(this);
        this.listView = (ListView) view.findViewById(2131361901);
        // This empty view shows while the list has no adapter, which covers the period until
        // showStats runs.
        this.listView.setEmptyView(view.findViewById(2131361833));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(this.loadTask, true);
        this.loadTask = null;
    }
}
