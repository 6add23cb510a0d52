/*
 * Entry screen for searching by image: tapping the search button opens a context menu with two
 * choices. Item 1 logs statistics event 1 and opens the system image picker; the picked image's
 * URI comes back in onActivityResult and is handed to CropAndScanActivity. Item 2 logs event 0 and
 * opens CameraActivity directly.
 */
package com.pelmetor.uda.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.scan.CameraActivity;
import com.pelmetor.uda.ui.activity.scan.CropAndScanActivity;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    private View searchButton;

    private void openGallery() {
        getApp().getStatistics().trackEvent(getActivity(), 1);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType("image/*");
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    public String getName() {
        return "SearchFragment";
    }

    protected void openCamera() {
        getApp().getStatistics().trackEvent(getActivity(), 0);
        startActivity(new Intent(getActivity(), CameraActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both RESULT_OK and request code 1 are needed, so a cancelled pick returns without
        // starting anything.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Uri originalUri = data.getData();
            Intent intent = new Intent(getActivity(), CropAndScanActivity.class);
            intent.setData(originalUri);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Tapping opens nothing directly; it shows the menu built in onCreateContextMenu.
                this.searchButton.showContextMenu();
            default:
                return;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                openGallery();
                break;
            case 2:
                openCamera();
                break;
        }
        // Returns the parent's result whether or not one of the two items was handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item ids 1 and 2 must match the cases in onContextItemSelected. The order values place
        // "pick" before "take".
        menu.add(0, 1, 0, R.string.photograph_pick);
        menu.add(0, 2, 1, R.string.photograph_take);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search, container, false);
        this.searchButton = rootView.findViewById(R.id.search);
        this.searchButton.setOnClickListener(this);
        // Makes this fragment's onCreateContextMenu build the menu for the search button.
        registerForContextMenu(this.searchButton);
        return rootView;
    }
}
