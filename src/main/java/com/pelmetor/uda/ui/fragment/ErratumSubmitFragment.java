/*
 * Screen for submitting a correction text against a target identified by three ints: id, kind and
 * type. The ints arrive as arguments from newInstance, are restored from saved state after
 * recreation, and are written back on save under the same keys. The submit button hands them, with
 * the typed text, to an ErratumSubmitTask run on the app's task executor.
 */
package com.pelmetor.uda.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelmetor.uda.R;

public class ErratumSubmitFragment extends BaseFragment implements View.OnClickListener {
    private EditText contentEdit;
    private int targetId;
    private int targetKind;
    private int targetType;

    public static Fragment newInstance(int targetId, int targetKind, int targetType) {
        Fragment fragment = new ErratumSubmitFragment();
        Bundle args = new Bundle();
        args.putInt("arg_target_id", targetId);
        args.putInt("arg_target_kind", targetKind);
        args.putInt("arg_target_type", targetType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The text is sent as typed, with no trimming and no check for emptiness.
     */
    private void submit() {
        ErratumSubmitTask task = new ErratumSubmitTask(this,
            this.targetId,
            this.targetKind,
            this.targetType,
            this.contentEdit.getText().toString());
        task.execute(getApp().getTaskExecutor());
    }

    @Override
    public String getName() {
        return "ErratumSubmitFragment";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // Closing finishes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, and the values written by onSaveInstanceState are read
        // back with the same three keys. getArguments is only consulted on first creation, where
        // newInstance must have set them.
        if (savedInstanceState != null) {
            this.targetId = savedInstanceState.getInt("arg_target_id");
            this.targetKind = savedInstanceState.getInt("arg_target_kind");
            this.targetType = savedInstanceState.getInt("arg_target_type");
        } else {
            this.targetId = getArguments().getInt("arg_target_id");
            this.targetKind = getArguments().getInt("arg_target_kind");
            this.targetType = getArguments().getInt("arg_target_type");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.erratum_submit_fragment, container, false);
        // contentEdit is only assigned here, so submit must not run before the view exists. The
        // click listeners wired below can only fire after this point.
        this.contentEdit = (EditText) rootView.findViewById(R.id.content);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        rootView.findViewById(R.id.submit).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("arg_target_id", this.targetId);
        outState.putInt("arg_target_kind", this.targetKind);
        outState.putInt("arg_target_type", this.targetType);
    }
}
