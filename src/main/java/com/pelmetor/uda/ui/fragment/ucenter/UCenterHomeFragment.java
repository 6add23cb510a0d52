/*
 * Shows the user center home menu and routes each tapped entry to its activity, share flow or
 * external link. Each start refreshes the promotion entry, which is shown only for users whose
 * profile reports isXStudent. Each resume runs NotificationBadgeTask to show or hide the
 * new-message badge. Opening the message center starts ClearBadgeTask, which clears the stored and
 * server-side flag and hides the badge again. Share results come back through onActivityResult to
 * ShareHelper.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.AppShare;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.navigation.ExternalNavigator;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.SpecialVideoListActivity;
import com.pelmetor.uda.ui.activity.ssp.SSPProgressActivity;
import com.pelmetor.uda.ui.activity.ucenter.CollectIndexActivity;
import com.pelmetor.uda.ui.activity.ucenter.MsgCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.MyWealthActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.activity.ucenter.QuestionWrongCategoryActivity;
import com.pelmetor.uda.ui.activity.ucenter.SettingActivity;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.UseGuideActivity;
import com.pelmetor.uda.ui.activity.ucenter.UserProfileEditActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class UCenterHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Despite its name, this holds the promotion entry, not the new-message badge; updateBadge
     * toggles it.
     */
    private View badgeView;

    /**
     * Returns the fragment typed as a support Fragment, with no arguments set.
     */
    public static Fragment newInstance(){
        return new UCenterHomeFragment();
    }


    @Override
    public String getName() {
        return "UCenterHomeFragment";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ucenter_home, container, false);

        v.findViewById(R.id.user_center).setOnClickListener(this);
        v.findViewById(R.id.wrong_answers).setOnClickListener(this);
        v.findViewById(R.id.profile).setOnClickListener(this);
        v.findViewById(R.id.collect).setOnClickListener(this);
        v.findViewById(R.id.profile_complete_and_question).setOnClickListener(this);
        v.findViewById(R.id.setting).setOnClickListener(this);

        v.findViewById(R.id.share).setOnClickListener(this);
        v.findViewById(R.id.rate_app).setOnClickListener(this);
        v.findViewById(R.id.message_center).setOnClickListener(this);
        v.findViewById(R.id.use_guide).setOnClickListener(this);
        v.findViewById(R.id.video_area).setOnClickListener(this);
        v.findViewById(R.id.wealth).setOnClickListener(this);
        v.findViewById(R.id.promotion).setOnClickListener(this);

        // share_app and share are separate entries: share_app goes through ExternalNavigator,
        // while share uses ShareHelper with AppShare content.
        v.findViewById(R.id.share_app).setOnClickListener(this);
        badgeView = v.findViewById(R.id.promotion);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running on resume rechecks the badge after the user returns from any opened screen,
        // including the message center.
        new NotificationBadgeTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on each start, so a profile change made in another screen is reflected on return.
        updateBadge();
    }

    private void updateBadge() {

        // Requires a non-null profile. GONE removes the entry from the layout rather than leaving
        // the gap that INVISIBLE would.
        if (!getApp().getUserProfile().isXStudent()) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each id here is registered in onCreateView, and an unmatched id falls to default and
        // does nothing. The promotion id opens SSPProgressActivity from the same view that
        // updateBadge shows or hides.
        switch (v.getId()){
            case R.id.profile_complete_and_question:
                openProfileAndQA();
                break;
            case R.id.profile:
                openProfileEditor();
                break;
            case R.id.user_center:
                openUCenter();
                break;
            case R.id.wrong_answers:
                openWrongQuestions();
                break;
            case R.id.collect:
                openCollect();
                break;
            case R.id.setting:
                openSettings();
                break;
            case R.id.rate_app:
                openRateApp();
                break;
            case R.id.share_app:
                openShareApp();
                break;
            case R.id.share:
                // Results from this share flow arrive in onActivityResult and are passed to
                // ShareHelper with the same callback.
                ShareHelper.share(getActivity(), AppShare.buildContent(),
                        ShareHelper.getCallback());
                break;
            case R.id.message_center:
                openMessageCenter();
                break;
            case R.id.promotion:
                openSspProgress();
                break;
            case R.id.use_guide:
                openUseGuide();
                break;
            case R.id.video_area:
                openSpecialVideos();
                break;
            case R.id.wealth:
                openWealth();
                break;
            default:
                break;
        }
    }

    private void openSpecialVideos() {
        Intent  intent = new Intent(getActivity(), SpecialVideoListActivity.class);
        startActivity(intent);
    }

    private void openUseGuide() {
        Intent intent = new Intent(getActivity(), UseGuideActivity.class);
        startActivity(intent);
    }

    private void openMessageCenter() {
        Intent intent = new Intent(getActivity(), MsgCenterActivity.class);
        // The activity is started first; the flag clearing then runs on the task executor and does
        // not hold up navigation.
        startActivity(intent);

        // clear the new-message flag on entering the message center
        new ClearBadgeTask(this).execute(getApp().getTaskExecutor());
    }

    private void openProfileEditor() {
        Intent intent = new Intent(getActivity(), UserProfileEditActivity.class);
        intent.putExtra("UserProfileEditActivity", GradeSchoolSelectionFragment.TAG);
        startActivity(intent);
    }

    protected void openProfileAndQA() {
        // Needs a non-null profile, since getId() is read from it for the extra.
        UserProfile user = getApp().getUserProfile();
        Intent intent = new Intent(getActivity(), ProfileAndQAActivity.class);
        intent.putExtra("arg_view_mode", 2);
        intent.putExtra("id", user.getId());
        startActivity(intent);
    }

    protected void openUCenter() {
        Intent intent = new Intent(getActivity(), UCenterActivity.class);
        intent.putExtra("arg_start_type", 2);
        startActivity(intent);
    }

    /**
     * Reached only from the promotion entry, which updateBadge hides for profiles that are not
     * isXStudent.
     */
    private void openSspProgress(){
        Intent added = new Intent(getActivity(), SSPProgressActivity.class);
        startActivity(added);
    }

    private void openWealth(){
        Intent i = new Intent(getActivity(), MyWealthActivity.class);
        startActivity(i);
    }

    protected void openWrongQuestions(){
        Intent intent = new Intent(getActivity(), QuestionWrongCategoryActivity.class);
        startActivity(intent);
    }

    protected void openRateApp(){
        ExternalNavigator.rateApp(getActivity());
    }

    protected void openShareApp(){
        ExternalNavigator.shareApp(getActivity());
    }

    protected void openCollect(){
        startActivity(new Intent(getActivity(), CollectIndexActivity.class));
    }

    protected void openSettings(){
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code, is forwarded to ShareHelper with the shared
        // callback.
        ShareHelper.handleResult(data, requestCode, ShareHelper.getCallback());
    }
}
