/*
 * Shows the user's coin balance, exchange rate and tips, which a FortuneLoadTask loads, and
 * handles taps on the back, exchange and rules entries. The first load starts in
 * onActivityCreated. onStart starts another load only when no Future exists or the last one is
 * done, so a start right after creation does not launch a second request while the first is still
 * running. The task hands its CoinRate back through showFortune, which fills the text views and
 * swaps the loading view for the content. Exchange opens a web view, or opens login first when the
 * account lacks exchange access.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.profile.CoinRate;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.ssp.SSPRuleActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.concurrent.Future;

public class FortuneFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Last CoinRate shown; only showFortune assigns it.
     */
    private CoinRate fortune;
    /**
     * Future of the running or last load. onStart checks it before starting another load, and
     * onDestroy cancels it.
     */
    private Future loadTask;
    private TextView balanceView;
    private TextView rateView;
    /**
     * Content container that showFortune makes visible at the same moment it hides loadingView.
     */
    private View contentView;
    private TextView infoView;
    private View loadingView;
    private View rulesView;

    /**
     * Called by FortuneLoadTask on success. It needs onCreateView to have bound the views and
     * needs a non-null fortune, since both are dereferenced directly. A rate of 10 produces the
     * line "10U币=1Q币".
     */
    void showFortune(CoinRate fortune) {
        this.fortune = fortune;
        balanceView.setText(fortune.getUcoin() + "");
        rateView.setText(fortune.getRate() + "U币=1Q币");
        infoView.setText(fortune.getDescription());

        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public static Fragment newInstance() {
        return new FortuneFragment();
    }

    /**
     * Runs on every onStart. When the profile's isXStudent() is true the rules entry is hidden;
     * otherwise its clicks go to onClick, which opens SSPRuleActivity.
     */
    private void updateRulesVisibility() {
        if (getApp().getUserProfile().isXStudent())
            rulesView.setVisibility(View.GONE);
        else
            rulesView.setOnClickListener(this);
    }

    private void openRules() {
        startActivity(new Intent(getActivity(), SSPRuleActivity.class));
    }

    private void openExchange() {
        // The web view intent is built first so that, without access, this same intent can be
        // serialized and carried through login.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url_to_load", getApp().getConfig("url.ucoin.exchange"));
        if (!getApp().getAccessChecker().hasAccess("exchange_ucoin")) {
            // without access, go through login and carry the exchange intent along
            String uri = intent.toUri(Intent.URI_INTENT_SCHEME);
            // URI_INTENT_SCHEME encodes the target component and extras, including url_to_load,
            // into the string that LoginActivity receives as pending_intent.
            intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("pending_intent", uri);
        }
        startActivity(intent);
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.ui.fragment.BaseFragment#getName()
     */
    @Override
    public String getName() {
        return "MyFortuneFragment";
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initial load. Keeping its Future lets onStart skip starting another load while this one
        // is still running.
        loadTask = new FortuneLoadTask(this).execute(getApp().getTaskExecutor());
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
            case R.id.ssp_exchange:
                openExchange();
                break;
            case R.id.ssp_rules:
                openRules();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_fortune, container,
                false);
        // ssp_rules always gets this listener here; updateRulesVisibility later hides the entry
        // when isXStudent() is true.
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.ssp_rules).setOnClickListener(this);
        view.findViewById(R.id.ssp_exchange).setOnClickListener(this);
        balanceView = (TextView) view
                .findViewById(R.id.ssp_ucoin_value);
        rateView = (TextView) view.findViewById(R.id.rate_value);

        loadingView = view.findViewById(R.id.loading);
        contentView = view.findViewById(R.id.scroll_content);
        infoView = (TextView) view.findViewById(R.id.tips_content);

        rulesView = view.findViewById(R.id.ssp_rules);

        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels only a load that is not already cancelled, interrupting it if it is running;
        // loadTask is cleared only in that case.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        // Every return to the screen starts a fresh load once the previous one has finished, so
        // the balance is refetched; a load that is still running is left to complete.
        if (loadTask == null || loadTask.isDone()) {
            loadTask = new FortuneLoadTask(this).execute(getApp().getTaskExecutor());
        }
        updateRulesVisibility();
    }
}
