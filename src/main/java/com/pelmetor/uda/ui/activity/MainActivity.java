/*
 * Main screen with five tabs managed by a TabController over the support fragment manager: search,
 * schedule, plan, practice and user center, each bound to a tab view in activity_main.
 * onBundleHandled inflates the layout, builds the tabs and switches to the tab named in the intent
 * or saved state, falling back to the plan tab. onIntentHandled can switch tabs later, and
 * onSaveInstanceState stores the current tab under the same "current_tab" key. The screen also
 * shows a re-login dialog for API response errors and asks for a second back press before exiting.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.ui.ConfirmDialogBuilder;
import com.pelmetor.uda.ui.fragment.SearchFragment;
import com.pelmetor.uda.ui.fragment.practice.PracticeIndexFragment;
import com.pelmetor.uda.ui.fragment.schedule.ScheduleFragment;
import com.pelmetor.uda.ui.fragment.ucenter.UCenterHomeFragment;
import com.pelmetor.uda.ui.fragment.viewport.PlanPagerFragment;
import com.pelmetor.uda.ui.view.TabController;
import com.pelmetor.uda.ui.view.TabController.TabListener;

public class MainActivity extends BaseActivity implements TabListener {
    private String currentTab;
    private TabController tabHost;

    private long lastBackTime;
    private Toast exitToast;

    /**
     * The first argument of each newTab is the tab name that switchTo and getCurrentTab work with,
     * and so the value carried in "current_tab".
     */
    private void setupTabs() {
        FragmentManager fm = getSupportFragmentManager();
        tabHost = new TabController(this, fm);
        tabHost.setContentContainer(android.R.id.tabcontent);
        tabHost.setTabListner(this);

        tabHost.addTab(tabHost.newTab("SearchFragment",
                SearchFragment.class, null, findViewById(R.id.main_tab_learning)));

        tabHost.addTab(tabHost.newTab("ScheduleFragment",
                ScheduleFragment.class, null, findViewById(R.id.main_tab_scheduling)));

        tabHost.addTab(tabHost.newTab("PlanHomeFragment",
                PlanPagerFragment.class, null, findViewById(R.id.main_tab_plan)));

        tabHost.addTab(tabHost.newTab("PracticeIndexFragment",
                PracticeIndexFragment.class, null, findViewById(R.id.main_tab_exam)));

        tabHost.addTab(tabHost.newTab("UCenterHomeFragment",
                UCenterHomeFragment.class, null, findViewById(R.id.main_tab_ucenter)));
    }

    @Override
    protected void onIntentHandled(Intent intent, boolean activityWasRunning) {
        super.onIntentHandled(intent, activityWasRunning);
        // tabHost is null until onBundleHandled builds the tabs, and an empty or missing extra
        // keeps the current tab.
        if (!activityWasRunning) {
            String tabName = intent.getStringExtra("current_tab");
            if (!TextUtils.isEmpty(tabName) && tabHost != null) {
                currentTab = tabName;
                tabHost.switchTo(currentTab);
            }
        }
    }

    @Override
    protected void onBundleHandled(Bundle savedInstanceState, boolean activityWasRunning) {
        super.onBundleHandled(savedInstanceState, activityWasRunning);

        // When the base class reports that the activity was already running, the existing layout
        // and tabs are kept.
        if (activityWasRunning) {
            return;
        }

        setContentView(R.layout.activity_main);
        setupTabs();
        if (savedInstanceState == null) {
            currentTab = getIntent().getStringExtra("current_tab");
        } else {
            currentTab = savedInstanceState.getString("current_tab");
        }
        // A missing or empty name falls back to the plan tab.
        currentTab = TextUtils.isEmpty(currentTab) ? "PlanHomeFragment" : currentTab;
        tabHost.switchTo(currentTab);
    }

    @Override
    public void onTabChanged(String tabName, String part) {
    }

    @Override
    public void handleError(Exception ex) {
        // An API response error opens a confirm dialog asking the user to log in again, whose OK
        // button runs ExitToSplashListener. Any other error goes to the base class.
        if (ex instanceof ApiResponseException) {
            new ConfirmDialogBuilder()
                    .setButtonMode(1)
                    .setTitle("请重新登录")
                    .setPositiveText(getString(android.R.string.ok))
                    .setPositiveListener(new ExitToSplashListener(this))
                    .build(this)
                    .show();
        } else {
            super.handleError(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the exit toast so it is not left showing after the activity is gone.
        if (exitToast != null) {
            exitToast.cancel();
        }
        getApp().getStatistics().onMainDestroyed(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exiting takes two back presses within 3500 ms: the first records the time and shows a
        // long toast, and the second finishes. For example, presses at 0 ms and 2000 ms exit,
        // while presses at 0 ms and 4000 ms show the toast again and restart the window.
        // lastBackTime starts at 0, so the first press shows the toast.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long ct = System.currentTimeMillis();
            if (ct - lastBackTime < 3500) {
                finish();
            } else {
                lastBackTime = ct;
                exitToast = Toast.makeText(this, R.string.tip_exit_confirm, Toast.LENGTH_LONG);
                exitToast.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when the tabs were never built.
        if (tabHost != null) {
            outState.putString("current_tab", tabHost.getCurrentTab());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Badge counts are reloaded each time the activity starts, unless an interceptor has
        // already sent the user on and finished this activity (it then has no tabs).
        if (!isFinishing())
            new NotificationBadgeLoader(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onTabClicked(View targetView) {
        // Tapping the user center tab hides the message badge; other tabs change nothing here.
        switch (targetView.getId()) {
            case R.id.main_tab_ucenter:
                findViewById(R.id.main_tab_msg_badge).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
