/*
 * Lists special or video content for one subject and lets the user switch subjects from a popup
 * shown below the button_enter view. The subject comes from the intent, with 2 as the default, or
 * from saved state. showVideoFragment places the fragment for the subject into the container, and
 * onSubjectSelected updates the subject and title and then swaps the fragment.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.ui.fragment.SpecialListFragment;
import com.pelmetor.uda.ui.fragment.VideoListFragment;
import com.pelmetor.uda.ui.view.SubjectSelectListener;
import com.pelmetor.uda.ui.view.SubjectPopup;

public class SpecialVideoListActivity extends BaseActivity implements View.OnClickListener,
        SubjectSelectListener {
    private int subject;
    private SubjectPopup popup;
    private TextView titleView;
    private View anchorView;

    /**
     * The popup is created on first use, with the subject current at that moment marked as
     * selected, and later calls reuse it.
     */
    protected void showPopup() {
        if (popup == null) {
            popup = new SubjectPopup(this);
            popup.setSelectedSubject(getApp().getDeviceStore().getPracticeSummary(subject));
            popup.setListener(this);
        }
        popup.showBelow(anchorView);
    }

    @Override
    protected void onBundleHandled(Bundle savedInstanceState,
                                   boolean activityWasRunning) {
        super.onBundleHandled(savedInstanceState, activityWasRunning);
        // An already running activity keeps its layout and fragment.
        if (activityWasRunning) {
            return;
        }

        enableListening();

        if (savedInstanceState == null) {
            subject = getIntent().getIntExtra("_subject", 2);
        } else {
            subject = savedInstanceState.getInt("_subject");
        }

        setContentView(R.layout.activity_specialist_video_list);

        findViewById(R.id.button_back).setOnClickListener(this);
        anchorView = findViewById(R.id.button_enter);

        PracticeSummary ps = getApp().getDeviceStore().getPracticeSummary(subject);

        titleView = (TextView) findViewById(R.id.subject_title);
        titleView.setText(ps.getName());
        titleView.setOnClickListener(this);

        // After recreation the fragment manager restores the fragment that was in the container,
        // so it is only created on a fresh start.
        if (savedInstanceState == null) {
            showVideoFragment();
        }
    }

    @Override
    public void onSubjectSelected(PracticeSummary item) {
        subject = item.getId();
        titleView.setText(item.getName());
        showVideoFragment();
    }

    protected void showVideoFragment() {
        // For example, subject 1 gets VideoListFragment.newInstance(1), and subject 2 or any other
        // value gets SpecialListFragment.newInstance with that subject.
        Fragment fragment = subject == 1 ? VideoListFragment.newInstance(subject) : SpecialListFragment.newInstance(subject);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;

            case R.id.subject_title:
                showPopup();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_subject", subject);
    }
}
