/*
 * Edits the user's avatar, username and gender, writing changes into the host activity's editing
 * profile and notifying the host through onFieldChanged. Tapping the avatar opens a context menu.
 * Picking from the gallery (request 1) or taking a photo (request 2) leads to a square crop
 * (request 3), and the cropped file at photoUri goes to the host's uploadAvatar. photoUri is the
 * state this flow shares: capturePhoto and cropImage point it at a temporary JPEG file before
 * launching the next activity, and uploadAvatar reads it afterwards. The username and gender
 * dialogs are each built once and reused.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.io.File;

public class ProfileEditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Output file of the camera or crop step, and also the crop source when no result intent came
     * back. Every flow reuses the same tmp_jpg file, so a new photo replaces the previous one.
     */
    private Uri photoUri;
    /**
     * Created on the first showUsernameDialog call; the save and cancel listeners reach it through
     * this field.
     */
    Dialog usernameDialog;
    /**
     * Built on the first showGenderDialog call; GenderSaveListener dismisses it through this
     * field.
     */
    Dialog genderDialog = null;

    public static ProfileEditFragment newInstance() {
        return new ProfileEditFragment();
    }

    /**
     * Checks the trimmed name in a fixed order: empty, then punctuation, then a visual length of 2
     * to 20 inclusive. Each failure shows a toast and leaves the dialog open for another try. A
     * visual length of 1 or 21 is rejected, while 2 and 20 pass.
     */
    final void saveUsername() {
        EditText editText = (EditText) usernameDialog
                .findViewById(R.id.username);
        String newName = editText.getText().toString();
        newName = newName == null ? "" : newName.trim();
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(getActivity(), R.string.empty_username,
                    Toast.LENGTH_SHORT).show();
        } else {
            if (AppUtils.containsPunctuation(newName)) {
                Toast.makeText(getActivity(),
                        R.string.username_contains_punctuation,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            int visualLength = AppUtils.visualLength(newName);
            if (visualLength < 2 || visualLength > 20) {
                Toast.makeText(getActivity(), R.string.username_invalid,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The host activity must implement ProfileEditHost, or this cast fails.
            ProfileEditHost host = (ProfileEditHost) getActivity();
            host.getEditingProfile().setUsername(newName);
            host.onFieldChanged("username");
            usernameDialog.dismiss();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.ui.fragment.BaseFragment#getName()
     */
    @Override
    public String getName() {
        return "ProfileEditFragment";
    }

    public void loadAvatar(View view) {
        getApp().getUserProfile().fillDetail(view);
    }

    /**
     * Requests a 1:1 crop scaled to 240x240, written as JPEG to photoUri. With a result intent
     * (the gallery path), the picked image is the source and the output goes to a fresh tmp_jpg
     * file. With a null intent, the photoUri set by capturePhoto is both source and output. If the
     * temporary directory cannot be obtained, a toast is shown and no crop starts.
     */
    protected void cropImage(Intent intent) {
        Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;
        Uri src = photoUri;
        if (intent != null) {
            src = intent.getData();
            File out = null;
            try {
                out = new File(getApp().getStorage().getTmpDir(), "tmp_jpg");
                photoUri = Uri.fromFile(out);
            } catch (StorageException e) {
                Toast.makeText(getActivity(), "存储照片失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent cropIntent = new Intent().setAction("com.android.camera.action.CROP")
                .setDataAndType(src, "image/*").putExtra("crop", "true")
                .putExtra("scale", true).putExtra("scaleUpIfNeeded", true)
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 240).putExtra("outputY", 240)
                .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                .putExtra("outputFormat", fmt.toString());
        // Request code 3 makes onActivityResult call uploadAvatar once the crop succeeds.
        startActivityForResult(cropIntent, 3);
    }

    protected void pickImage() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType("image/*");
        // Request code 1: onActivityResult passes the returned intent, which carries the picked
        // image's Uri, to cropImage.
        startActivityForResult(intent, 1);
    }

    protected void capturePhoto() {
        // The output file is chosen before the camera starts so that the crop step can later find
        // the captured image through photoUri.
        try {
            File out = new File(getApp().getStorage().getTmpDir(), "tmp_jpg");
            photoUri = Uri.fromFile(out);
        } catch (StorageException e) {
            Toast.makeText(getActivity(), "存储照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 2);
    }

    protected void showAvatarMenu() {
        // Opens the menu built in onCreateContextMenu; this works because onCreateView registered
        // the icon for a context menu.
        getView().findViewById(R.id.icon).showContextMenu();
    }

    protected void showUsernameDialog() {
        if (usernameDialog == null) {
            usernameDialog = new Dialog(this.getActivity(), R.style.UdaDialog);
            usernameDialog.setContentView(R.layout.dialog_profile_username);
            usernameDialog.findViewById(R.id.cancel).setOnClickListener(new UsernameCancelListener(this));
            usernameDialog.findViewById(R.id.submit).setOnClickListener(new UsernameSaveListener(this));
        }
        EditText editText = (EditText) usernameDialog
                .findViewById(R.id.username);
        // Cleared on every show, so the reused dialog never shows the previous attempt.
        editText.setText("");
        usernameDialog.show();
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and photoUri keeps its current value.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 1:
                case 2:
                    cropImage(data);
                    break;
                case 3:
                    uploadAvatar();
                default:
                    break;
            }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.icon:
                showAvatarMenu();
                break;
            case R.id.username:
                showUsernameDialog();
                break;
            case R.id.gender:
                showGenderDialog();
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onContextItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids 1 and 2 match the gallery and camera items added in onCreateContextMenu.
        switch (item.getItemId()) {
            case 1:
                pickImage();
                break;
            case 2:
                capturePhoto();
                break;
        }
        return super.onContextItemSelected(item);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateContextMenu(android.view.ContextMenu,
     * android.view.View, android.view.ContextMenu.ContextMenuInfo)
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.add(0, 1, 0, R.string.choose_from_gallary);
        menu.add(0, 2, 1, R.string.take_photo);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_edit, container,
                false);
        view.findViewById(R.id.icon).setOnClickListener(this);
        view.findViewById(R.id.username).setOnClickListener(this);
        view.findViewById(R.id.gender).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        registerForContextMenu(view.findViewById(R.id.icon));
        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        // Passes the root view to the profile's fillDetail on every start, not only on creation.
        loadAvatar(getView());
    }

    protected void showGenderDialog() {
        UserProfile profile = getApp().getUserProfile();
        // The radio state is set from the profile only when the dialog is first built; later opens
        // keep whatever the buttons last showed. Gender 1 checks male, and any other value checks
        // female.
        if (genderDialog == null) {
            // dialog
            genderDialog = new Dialog(getActivity(), R.style.UdaDialog);
            genderDialog.setContentView(R.layout.dialog_profile_gender);

            // events
            RadioButton male = (RadioButton) genderDialog
                    .findViewById(R.id.male);
            RadioButton female = (RadioButton) genderDialog
                    .findViewById(R.id.female);
            if (profile.getGender() == 1)
                male.setChecked(true);
            else
                female.setChecked(true);
            genderDialog.findViewById(R.id.submit).setOnClickListener(new GenderSaveListener(this, male, profile));
        }
        genderDialog.show();
    }

    protected void uploadAvatar() {
        // A null photoUri or a file that does not exist shows a failure toast instead of
        // uploading.
        File file = photoUri == null ? null : new File(photoUri.getPath());
        if (file != null && file.exists()) {
            ((ProfileEditHost) getActivity()).uploadAvatar(file);
        } else {
            Toast.makeText(getActivity(), "保存头像失败", Toast.LENGTH_SHORT).show();
        }
    }
}
