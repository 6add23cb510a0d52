/*
 * Hosts one adaptive practice step and delegates almost everything to a PracticeSource. onCreate
 * reads the practice mode, type and subject from saved state or arguments. It then builds the
 * source with a page loader, a record handler and a delete handler, and prepares it before
 * onCreateView asks it for the view. Pause, resume and destroy are forwarded to the source. The
 * three values are saved so a recreated fragment rebuilds the same source.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PracticeSource;
import com.pelmetor.uda.component.practice.RecordHandler;
import com.pelmetor.uda.loader.DeleteRequestHandler;
import com.pelmetor.uda.loader.PageLoader;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class AdaptiveStepFragment extends BaseFragment {

    private int subject;
    private int practiceMode;
    private int practiceType;
    private PracticeSource practiceController;

    public static Fragment newInstance(int practiceMode, int practiceType, int subject) {
        Fragment fragment = new AdaptiveStepFragment();

        Bundle args = new Bundle();
        args.putInt("_practice_mode", practiceMode);
        args.putInt("_practice_type", practiceType);
        args.putInt("_subject", subject);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getName() {
        return "ALStepFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableEvents();
        // When a key is absent from the arguments, the values fall back to mode 8, type 0 and
        // subject 2; saved state has no explicit defaults, so a missing key there reads as 0.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            practiceMode = args.getInt("_practice_mode", 8);
            practiceType = args.getInt("_practice_type", 0);
            subject = args.getInt("_subject", 2);
        } else {
            practiceMode = savedInstanceState.getInt("_practice_mode");
            practiceType = savedInstanceState.getInt("_practice_type");
            subject = savedInstanceState.getInt("_subject");
        }

        // All handlers are added before prepare is called; the record handler is given the
        // app-wide handler and the value 1000.
        practiceController = new PracticeSource(this.getActivity(), practiceMode, practiceType, subject);
        practiceController.addHandler(new PageLoader(practiceController));
        practiceController.addHandler(new RecordHandler(App.getInstance().getHandler(), 1000));
        practiceController.addHandler(new DeleteRequestHandler(practiceController));
        practiceController.prepare();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on onCreate having already built and prepared the controller.
        View view = practiceController.createView(inflater, container);
        return view;
    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated destroy harmless, and nulling the field turns later
        // pause or resume calls into no-ops.
        if (practiceController != null) {
            practiceController.destroy();
            practiceController = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (practiceController != null) {
            practiceController.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (practiceController != null) {
            practiceController.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("_subject", subject);
        outState.putInt("_practice_mode", practiceMode);
        outState.putInt("_practice_type", practiceType);
    }
}
