/*
 * Variant of the video list that shows specials. It swaps in a SpecialListAdapter through
 * createAdapter and reports its own name. A tapped item opens as a web page built from a
 * configured URL template instead of the video player. Subject handling, saved state and list
 * setup come from VideoListFragment.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.model.SpecialItem;

public class SpecialListFragment extends VideoListFragment {
    /**
     * Hides the parent's newInstance, which builds a VideoListFragment. It uses the same
     * "_subject" argument key.
     */
    public static Fragment newInstance(int subject) {
        Fragment fragment = new SpecialListFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return "SpecialListFragment";
    }

    @Override
    protected SubjectListAdapter createAdapter() {
        return new SpecialListAdapter(this, getSubject());
    }

    protected void openDetail(int id) {
        String urlTemplate = App.getInstance().getConfig("url.h5.special.detail");
        // Every "{id}" in the template is replaced by the id; for example, "special/{id}" with id
        // 42 becomes "special/42".
        String url = urlTemplate.replace("{id}", "" + id);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url_to_load", url);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        SpecialItem item = (SpecialItem) adapter.getItem(position);
        // A null item at the tapped position opens nothing.
        if (item != null) {
            openDetail(item.getId());
        }
    }
}
