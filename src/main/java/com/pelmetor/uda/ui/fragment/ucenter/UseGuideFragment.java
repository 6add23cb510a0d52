/*
 * Shows the usage guide menu. The back button finishes the activity, and each of the four guide
 * entries opens a web page in WebViewActivity whose URL is read from app config. onClick sends
 * every id other than the back button to openQaPage, which maps the id to its config key.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class UseGuideFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Returned as the fragment name by getName.
     */
    public static String fragmentTag = "UseGuideFragment";
    public static UseGuideFragment newInstance(){
        return new UseGuideFragment();
    }

    @Override
    public String getName() {
        return fragmentTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.use_guide_base, container, false);

        // The back button closes the hosting activity outright rather than popping a back stack.
        v.findViewById(R.id.back_button).setOnClickListener(this);

        v.findViewById(R.id.guide_one).setOnClickListener(this);
        v.findViewById(R.id.guide_two).setOnClickListener(this);
        v.findViewById(R.id.guide_three).setOnClickListener(this);
        v.findViewById(R.id.guide_four).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                getActivity().finish();
                break;
            default:
                // Only the back button and the four guide entries have this fragment as listener,
                // so this branch is reached only by guide ids.
                openQaPage(v.getId());
                break;
        }
    }

    private void openQaPage(int id) {
        String url = "";
        switch (id) {
            case R.id.guide_one:
                url = getApp().getConfig("url.api.qa.learning_plan");
                break;
            case R.id.guide_two:
                url = getApp().getConfig("url.api.qa.attention_search");
                break;
            case R.id.guide_three:
                url = getApp().getConfig("url.api.qa.private_custom");
                break;
            case R.id.guide_four:
                url = getApp().getConfig("url.api.qa.ability_hand_book");
                break;
            default:
                break;
        }
        // The URL travels in the url_to_load extra, the same key that SettingFragment.openWebPage
        // uses.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url_to_load", url);
        startActivity(intent);
    }
}
