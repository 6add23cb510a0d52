/*
 * Shows scan progress for a picture while a subclass runs the search. Subclasses decide how the
 * task is executed and what it returns. onActivityCreated starts the task and animates the bar to
 * a random point below 0.7. On success, the result list is stored and the bar animates from its
 * current value to 1. The end of that animation replaces this fragment with ScanResultFragment.
 * Network and response errors show a toast, and other errors leave the screen unchanged. The
 * picture Uri comes from the arguments or from saved state. onDestroy cancels an unfinished task.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.scan.ScanProgressView;

import java.util.List;
import java.util.concurrent.Future;

public abstract class ScanFragment extends BaseFragment implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {

    public static final String TAG = "ScanFragment";
    @Override
    public String getName() {
        return TAG;
    }


    /**
     * Key for the picture Uri string, used both in the arguments and in saved state.
     */
    private static final String KEY_RESULT_PIC = "result_pic";
    
    private ScanProgressView mProgressView;

    private AnimationDrawable mAnimationDrawable;
    
    /**
     * Future returned by the subclass. It may be null, and displayScanAndSearchResult switches
     * screens only when it is non-null.
     */
    private Future<?> mScanAndSearchTask;
    
    private Uri mPicUri;
    
    /**
     * Written by onSuccess before the final animation starts, and read when that animation ends.
     */
    private List<Question> mResultList;
    
    private View.OnClickListener mCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backup:
                    getActivity().finish();
                    break;
                    
                default:
                    break;
            }
        }
    };

    /**
     * Always builds an OnlineOCRFragment, whichever class the call is made through.
     */
    public static Fragment newInstance(Uri picUri) {
        Bundle args = new Bundle();
        args.putString(KEY_RESULT_PIC, picUri.toString());
        Fragment f = new OnlineOCRFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments and mirrors what onSaveInstanceState
        // writes.
        if (savedInstanceState != null) {
            mPicUri = Uri.parse(savedInstanceState.getString(KEY_RESULT_PIC));
        } else {
            mPicUri = Uri.parse(getArguments().getString(KEY_RESULT_PIC));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_RESULT_PIC, mPicUri.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.scan_picture, container, false);
        v.findViewById(R.id.backup).setOnClickListener(mCommonClickListener);
        mProgressView = (ScanProgressView) v.findViewById(R.id.scan_progress);
        mProgressView.setImageURI(mPicUri);
        View animationImageView = v.findViewById(R.id.scan_progress_animation);
        // The layout must give this view an AnimationDrawable background, or the cast fails.
        mAnimationDrawable = (AnimationDrawable) animationImageView.getBackground();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The task starts before the first animation. A fast result can therefore start its
        // animation to 1 while this one is still running.
        mScanAndSearchTask = executeScanAndSearchTask(new ScanAndSearchController());
        // The random target lies in [0, 0.7), for example 0.42, so this animation's end never
        // triggers the screen switch.
        animateProgress(0, (float) Math.random() * 0.7f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The frame animation runs only while the fragment is resumed and is stopped in onPause.
        mAnimationDrawable.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAnimationDrawable.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a running search. Clearing the field also makes
        // displayScanAndSearchResult do nothing afterwards.
        if (mScanAndSearchTask != null && !mScanAndSearchTask.isDone()) {
            mScanAndSearchTask.cancel(true);
            mScanAndSearchTask = null;
        }
        if (mProgressView != null) {
            mProgressView.destroy();
        }
    }
    
    protected void setProgress(float progress) {
        if (mProgressView != null) {
            mProgressView.setProgress(progress);
        }
    }
    
    protected Uri getPicUri() {
        return mPicUri;
    }
    
    protected abstract Future<?> executeScanAndSearchTask(AsyncController<?> task);

    protected abstract List<Question> getScanAndSearchResult()
            throws Exception;

    protected Animator animateProgress(float from, float to) {
        // Each call creates a new 500 ms animator, and this fragment listens to both its updates
        // and its end.
        Animator animator = ValueAnimator.ofFloat(from, to).setDuration(500);
        animator.addListener(this);
        ((ValueAnimator) animator).addUpdateListener(this);
        animator.start();
        return animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float curProgress = (Float) animation.getAnimatedValue();
        setProgress(curProgress);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The first animation stops below 0.7, so only the one started by onSuccess toward 1 can
        // switch screens. Fragments no longer added, detached or destroyed, skip the switch.
        if (mProgressView.getProgress() >= 1 && isAdded()) {
            displayScanAndSearchResult(mResultList);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Skipped when the task handle is null, which includes after onDestroy has cleared it.
     */
    protected void displayScanAndSearchResult(List<Question> resultList) {
        if (mScanAndSearchTask != null) {
            Fragment f = ScanResultFragment.newInstance(resultList, mPicUri);
            getFragmentManager().beginTransaction().replace(android.R.id.content, f, ScanResultFragment.TAG).commit();
        }
    }

    protected class ScanAndSearchController extends
            AsyncController<List<Question>> {

        @Override
        public List<Question> doInBackground() throws Exception {
            // Delegates to the subclass, so each scan variant supplies its own search.
            return getScanAndSearchResult();
        }

        @Override
        public void onSuccess(List<Question> result) {
            mResultList = result;
            // The animation starts from the current progress so the bar never jumps backwards on
            // its way to 1.
            animateProgress(mProgressView.getProgress(), 1);
        }

        @Override
        public void onError(Exception e) {
            try {
                // The exception is rethrown so that catch clauses can choose the message by type.
                // Any other exception shows nothing and leaves the progress screen in place.
                throw e;
            } catch (NetworkException e1) {
                postToUi(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),
                                R.string.network_error,
                                Toast.LENGTH_LONG).show();
                    }
                });
            } catch (ResponseException e1) {
                postToUi(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),
                                R.string.server_error,
                                Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e1) {
            }
        }
    }
}
