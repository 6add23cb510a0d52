/*
 * Click handler that opens ProfileAndQAActivity for the user id it was built with. It passes the
 * id under the "id" extra and starts the activity through the owning fragment.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;

class ProfileClickListener implements View.OnClickListener {
    final SampleTopicFragment fragment;
    private int userId;

    public ProfileClickListener(SampleTopicFragment fragment, int userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), ProfileAndQAActivity.class);
        intent.putExtra("id", this.userId);
        this.fragment.startActivity(intent);
    }
}
