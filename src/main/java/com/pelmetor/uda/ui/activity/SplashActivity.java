/*
 * Splash screen that runs the startup chain and then opens MainActivity. onCreate starts the logo
 * animation, records the start time and requests the device id with this activity as listener.
 * onInitialized then loads a cached user, and onItem fetches the user when none is cached.
 * onSuccess and onError both call goNext, so the main screen opens whether or not a user is found.
 * A failed initialization is rethrown as a RuntimeException.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.umeng.update.UmengUpdateAgent;
import com.pelmetor.uda.R;
import com.pelmetor.uda.api3.CompletionListener;
import com.pelmetor.uda.api3.InitListener;
import com.pelmetor.uda.api3.ItemCallback;
import com.pelmetor.uda.profile.UserProfile;

public class SplashActivity extends BaseActivity implements InitListener, ItemCallback,
        CompletionListener {
    private ImageView logoView;
    private long startTime;

    /**
     * When delayed is true, the splash stays up for at least 1500 ms from onCreate. After 400 ms
     * the start is posted 1100 ms later; after 2000 ms it happens at once. Starting also turns on
     * the update agent's auto popup and runs its update check before this activity finishes.
     */
    void goNext(boolean delayed, Class clazz) {
        long ct = System.currentTimeMillis();
        long stayTime = ct - startTime;
        if (delayed && (1500 - stayTime) > 0) {
            getHandler().postDelayed(new DelayedStartRunnable(this, clazz), 1500 - stayTime);
        } else {
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            UmengUpdateAgent.setUpdateAutoPopup(true);
            UmengUpdateAgent.setUpdateListener(null);
            UmengUpdateAgent.update(getApp());
            finish();
        }
    }

    @Override
    public void onInitialized() {
        getApp().getAccountManager().loadCachedUser((ItemCallback) this);
    }

    @Override
    public void onItem(UserProfile value) {
        if (value == null) {
            getApp().getAccountManager().fetchUser((CompletionListener) this);
        } else {
            getApp().getStatistics().onUserRestored(this, value);
            goNext(true, MainActivity.class);
        }
    }

    @Override
    public void onInitFailed(Exception e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        } else {
            throw new RuntimeException("application initialize failed", e);
        }
    }

    @Override
    public void onSuccess(UserProfile profile) {
        getApp().getStatistics().onUserLoaded(this, profile);
        goNext(true, MainActivity.class);
    }

    @Override
    public void onError(Exception e) {
        goNext(true, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableListening();
        setContentView(R.layout.activity_splash);
        logoView = (ImageView) findViewById(R.id.logo);
        logoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_splash));
        startTime = System.currentTimeMillis();
        getApp().getDeviceStore().requestDeviceId(this, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so the splash cannot be left before it moves on.
        return event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || super.onKeyDown(keyCode, event);
    }
}
