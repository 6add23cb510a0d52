/*
 * Inflates the other-user profile card, wires its back button to finish the activity, and loads
 * the user whose id newInstance stored under "id" on the app's task executor. On success the
 * UserProfile fills the card's views and is then handed to the listener, if one is set; on failure
 * reportError is called. A new load starts each time the view is created.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.fragment.BaseFragment;

/** The header card of a user's profile: loads the user and reports it to the load listener. */
public class UserProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Optional; when null, the loaded user only fills the card.
     */
    private UserLoadListener userLoadListener;

    public static UserProfileFragment newInstance(int userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putInt("id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A listener set after the load has finished is not told about that result.
     */
    public void setUserLoadListener(UserLoadListener listener) {
        this.userLoadListener = listener;
    }

    @Override
    public String getName() {
        return "UserProfileFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ucenter_other_profile, container, false);
        view.findViewById(R.id.back).setOnClickListener(this);
        new BackgroundTask() {
            @Override
            public Object doInBackground() throws Exception {
                return getApp().getAccountApi().getUserProfile(getArguments().getInt("id"), 0);
            }

            @Override
            public void onSuccess(Object data) {
                UserProfile user = (UserProfile) data;
                // Fills the view inflated by the same onCreateView call that started this load.
                user.fillCard(view);
                if (userLoadListener != null) {
                    userLoadListener.onUserLoaded(user);
                }
            }

            @Override
            public void onError(Exception e) {
                reportError(e);
            }
        }.execute(getApp().getTaskExecutor());
        return view;
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }
}
