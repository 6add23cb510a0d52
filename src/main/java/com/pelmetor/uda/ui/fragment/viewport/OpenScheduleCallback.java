/*
 * Runs after the account's subject has been updated: records the change in the app statistics,
 * then starts MainActivity with a current_tab extra naming ScheduleFragment.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.content.Intent;

import com.pelmetor.uda.api3.ApiCallback;
import com.pelmetor.uda.profile.AccountInfo;
import com.pelmetor.uda.ui.activity.MainActivity;

class OpenScheduleCallback extends ApiCallback {

    final PlanFragment owner;

    OpenScheduleCallback(PlanFragment owner) {
        this.owner = owner;
    }

    public void onSuccess(AccountInfo info) {
        owner.getApp().getStatistics().onSubjectChanged(owner.getActivity());
        Intent intent = new Intent(owner.getActivity(), MainActivity.class);
        intent.putExtra("current_tab", "ScheduleFragment");
        owner.startActivity(intent);
    }

    @Override
    public void onSuccess(Object result) {
        // Casts the untyped result to AccountInfo to reach the typed overload above.
        onSuccess((AccountInfo) result);
    }

}
