/*
 * Drives the settings screen. onCreateView looks up the rows and wires the fixed click handlers.
 * onStart fills in the phone and QQ binding rows from the current UserProfile and decides which
 * rows are tappable. onActivityCreated starts the cache-size and push-state loads and a silent
 * update check. The task and listener classes in this package write straight into the
 * package-private view fields, so onCreateView must set those fields before any of them reports
 * back. The three Future fields track running work so it can be cancelled in onDestroy or
 * deduplicated in setPushEnabled and clearCache.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.PhoneBindActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.model.auth.QqBinding;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled in and shown by UpdateReturnedListener.
     */
    TextView versionText;

    TextView cacheSizeText;

    /**
     * PushStateTask and PushSaveTask set its checked state; clicks only request a change.
     */
    CheckedTextView pushSwitch;

    TextView thirdPartyStatus;

    /**
     * Holds the PushStateTask from creation or the latest PushSaveTask; setPushEnabled starts a
     * save only when this is null or done.
     */
    private Future pushTask;

    private Future bindTask;

    /**
     * Holds the size task, which is later replaced by the clear task.
     */
    private Future cacheTask;

    private TextView phoneText;

    private View phoneRow;

    View thirdPartyRow;

    /**
     * CacheSizeTask, not this class, attaches the click listener once the size is loaded.
     */
    View clearCacheRow;

    /**
     * UpdateReturnedListener makes it clickable only when an update is available.
     */
    View updateRow;

    @Override
    public String getName() {
        return "SettingFragment";
    }


    public static SettingFragment newInstance(){
        SettingFragment frag = new SettingFragment();
        return frag;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        cacheTask = new CacheSizeTask(this,
                getResources().getStringArray(R.array.size_label_array))
                .execute(getApp().getSerialExecutor());

        pushTask = new PushStateTask(this).execute(getApp().getTaskExecutor());

        // Auto popup is off for this startup check so it only updates the version row; checkUpdate
        // turns it on for the user's explicit check.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateReturnedListener(this));
        UmengUpdateAgent.update(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting, container, false);

        // The phone and third-party rows are wired in onStart, because their handling depends on
        // the binding state.
        phoneText = (TextView) view.findViewById(R.id.phone_text);
        phoneRow = view.findViewById(R.id.phone_bind_button);

        thirdPartyStatus = (TextView) view.findViewById(R.id.third_party_status);
        thirdPartyRow = view.findViewById(R.id.third_party_button);

        pushSwitch = (CheckedTextView) view.findViewById(R.id.push_switch);
        pushSwitch.setOnClickListener(SettingFragment.this);

        cacheSizeText = (TextView) view.findViewById(R.id.cache_size_text);
        clearCacheRow = view.findViewById(R.id.clear_cache_button);

        versionText = (TextView) view.findViewById(R.id.version_name_text);
        updateRow = view.findViewById(R.id.check_update_button);


        view.findViewById(R.id.back_button).setOnClickListener(this);
        TextView logout = (TextView) view.findViewById(R.id.logout);
        logout.setOnClickListener(this);
        UserProfile user = getApp().getUserProfile();
        // With no user, or a user bound to neither phone nor QQ, the label is changed to a login
        // prompt, but the click still goes to logout().
        if (user == null || (!user.hasPhone() && !user.hasQqOpenid())){
            logout.setText("登录");
        }
        view.findViewById(R.id.community_faq).setOnClickListener(this);
        view.findViewById(R.id.author_statement).setOnClickListener(this);
        view.findViewById(R.id.qa).setOnClickListener(this);
        view.findViewById(R.id.about).setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning from PhoneBindActivity or the QQ login refreshes both
        // rows. A row is clickable only when there is something to do: an unbound phone, an
        // unbound QQ account, or a QQ binding whose Tencent session is no longer valid.
        UserProfile user = getApp().getUserProfile();
        if (user == null){
            phoneText.setText(R.string.unbind);
            phoneRow.setOnClickListener(null);
            thirdPartyStatus.setText(R.string.unbind);
            thirdPartyRow.setOnClickListener(null);
        }else{
            if (user.hasPhone()){
                phoneText.setText(user.getPhone());
                phoneRow.setOnClickListener(null);
            }else{
                phoneText.setText(R.string.unbind);
                phoneRow.setOnClickListener(SettingFragment.this);
            }
            if (user.hasQqOpenid()){
                if (getApp().getTencentClient().isSessionValid()){
                    thirdPartyStatus.setText(R.string.bound);
                    thirdPartyRow.setOnClickListener(null);
                }else{
                    thirdPartyStatus.setText(R.string.reactive);
                    thirdPartyRow.setOnClickListener(SettingFragment.this);
                }
            }else{
                thirdPartyStatus.setText(R.string.unbind);
                thirdPartyRow.setOnClickListener(SettingFragment.this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three tracked Futures are cancelled with interruption allowed, and their references
        // are dropped.
        AppUtils.cancelFuture(pushTask, true);
        pushTask = null;
        AppUtils.cancelFuture(bindTask, true);
        bindTask = null;
        AppUtils.cancelFuture(cacheTask, true);
        cacheTask = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                getActivity().finish();
                break;
            case R.id.third_party_button:
                thirdPartyLogin();
                break;
            case R.id.phone_bind_button:
                openPhoneBind();
                break;
            case R.id.about:
                openWebPage(getApp().getConfig("url.officialdocuments.aboutus"));
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.clear_cache_button:
                clearCache();
                break;
            case R.id.push_switch:
                // The switch is not flipped here; the inverse value is saved, and PushSaveTask
                // checks the switch only on success.
                setPushEnabled(!pushSwitch.isChecked());
                break;
            case R.id.check_update_button:
                checkUpdate();
                break;
            case R.id.community_faq:
                openWebPage(getApp().getConfig("url.officialdocuments.communityrule"));
                break;
            case R.id.qa:
                openWebPage(getApp().getConfig("url.officialdocuments.faq"));
                break;
            case R.id.author_statement:
                openWebPage(getApp().getConfig("url.officialdocuments.license"));
                break;
            default:
                break;
        }
    }

    protected void logout(){
        Intent targetIntent = new Intent(getActivity(), MainActivity.class);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // MainActivity's intent is serialized with URI_INTENT_SCHEME and passed as the
        // pending_intent string extra.
        intent.putExtra("pending_intent", targetIntent.toUri(Intent.URI_INTENT_SCHEME));
        startActivity(intent);
    }

    protected void setPushEnabled(boolean enable){
        // A tap while a load or save is still running is ignored, which keeps one push request in
        // flight at a time.
        if (pushTask == null || pushTask.isDone()){
            pushTask = new PushSaveTask(this, enable).execute(getApp().getTaskExecutor());
        }
    }

    protected void bindThirdParty(JSONObject user){
        QqBinding auth;
        // A JSONException from parsing the login result shows a retry toast and skips the binding.
        try {
            auth = new QqBinding(user);
            auth.setTimestamp(System.currentTimeMillis());
        } catch (JSONException e) {
            Toast.makeText(getActivity(), "请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        bindTask = getApp().getAccountManager().bindQq(auth, new BindTask(this));
    }

    protected void checkUpdate(){
        // UpdateCheckListener hides the loading indicator when the check returns. Auto popup is on
        // here so the update library can show its dialog, and this listener takes the place of
        // UpdateReturnedListener.
        showLoading();
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
        UmengUpdateAgent.update(getApp());
    }

    protected void thirdPartyLogin(){
        getApp().getTencentClient().login(this, "all", new ThirdPartyLoginListener(this));
    }

    protected void openPhoneBind(){
        startActivity(new Intent(getActivity(), PhoneBindActivity.class));
    }

    protected void clearCache(){
        // A still-running size task is cancelled without interruption before the clear task takes
        // its place on the same serial executor.
        if (cacheTask != null && !cacheTask.isDone()){
            cacheTask.cancel(false);
        }

        cacheTask = new ClearCacheTask(this).execute(getApp().getSerialExecutor());
    }


    protected void openWebPage(String url){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url_to_load", url);
        startActivity(intent);
    }
}
