/*
 * Shows one question. The question is restored from a JSON string in the arguments or the saved
 * state, a loading view is shown, and the subclass's question view is swapped in once the question
 * is complete. A question with an empty kind name counts as not yet loaded and is fetched on the
 * app's serial executor. The result goes through onQuestionReady, which keeps the earlier focus
 * item, binds the subclass view, wires the back, share and collect buttons, and scrolls to the
 * focused item. Subclasses supply the view, the binding, the font targets and the scrolling, and
 * any pending load is cancelled in onDestroy.
 */
package com.pelmetor.uda.ui.fragment.question;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.exception.AuthException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.ui.fragment.ShareFragment;
import com.pelmetor.uda.util.ShareUtil;

import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

public abstract class QuestionFragment extends ShareFragment {
    public static final String TAG = "QuestionFragment";
    protected static final String KEY_QUESTION_SERIALIZE = "question_string";

    private Question mQuestion;
    private Future<?> mQuestionLoadTask;
    private View mQuestionView;
    private View mBackup;

    /**
     * Builds a minimal question JSON from kind, id and preview URL and lets the question factory
     * choose the fragment through question.getFragment(). Any exception leaves the result null, so
     * callers must handle null.
     */
    public static Fragment newInstance(int kind, int id, String previewUrl) {
        JSONObject json = new JSONObject();
        Fragment instance = null;
        try {
            json.put("kind", kind);
            json.put("id", id);
            json.put("preview_url", previewUrl);
            Question question = App.Instance().getQuestionFactory().create(json);
            instance = question.getFragment();
        } catch (Exception e) {
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String questionStr;
        // Saved state takes precedence over the arguments, so a question loaded after creation
        // survives recreation through onSaveInstanceState.
        if (savedInstanceState == null) questionStr = getArguments().getString(KEY_QUESTION_SERIALIZE);
        else questionStr = savedInstanceState.getString(KEY_QUESTION_SERIALIZE);
        mQuestion = getApp().getQuestionFactory().create(questionStr);
        // Failing here means every later method can use mQuestion without a null check.
        if (mQuestion == null) {
            throw new RuntimeException("question not found");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mQuestion != null) {
            outState.putString(KEY_QUESTION_SERIALIZE, mQuestion.toJSONString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Show a loading view first; the question view is kept aside and swapped in once the question is ready.
        View loading = inflater.inflate(R.layout.simple_loading, container, false);
        // The question view is inflated now but is attached only in onQuestionReady.
        mQuestionView = onCreateQuestionView(inflater, container, savedInstanceState);
        return loading;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-empty kind name is taken to mean the question already holds its full data, so it
        // is shown without a load.
        if (!TextUtils.isEmpty(mQuestion.getKindName())) {
            onQuestionReady(mQuestion);
        } else {
            mQuestionLoadTask = new QuestionLoadController(mQuestion.getKind(), mQuestion.getId()).execute(getApp().getSerialExecutor());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an unfinished load is cancelled, with interruption; a finished one needs nothing.
        if (mQuestionLoadTask != null && !mQuestionLoadTask.isDone()) {
            mQuestionLoadTask.cancel(true);
            mQuestionLoadTask = null;
        }
    }

    protected View findViewById(int id) {
        // Works only while the fragment has a view; before onCreateView or after the view is
        // destroyed, getView() returns null.
        return getView().findViewById(id);
    }

    /**
     * Called from QuestionLoadController.doInBackground; subclasses may override it.
     */
    protected Question loadQuestion(int kind, int id) throws Exception {
        return getApp().getQuestionApi().get(kind, id);
    }

    protected void onQuestionReady(Question question) {
        // The current question's focus item is copied onto the loaded one, so the item the
        // fragment was opened on is kept. Only ids above 0 are copied.
        int focusItemId = mQuestion == null ? -1 : mQuestion.getFocusItemId();
        if (focusItemId > 0) {
            question.setFocusItem(focusItemId);
        }
        mQuestion = question;
        // Without a view the loaded question is kept; onActivityCreated shows it when the view returns.
        if (getView() == null) return;

        ViewGroup vg = (ViewGroup) getView();
        // Removes the loading view so that the question view takes its place in the same
        // container.
        vg.removeAllViews();
        vg.addView(mQuestionView);
        onBindView(mQuestionView, mQuestion);
        // Runs after onBindView, once the question view that holds the common buttons is attached.
        initCommonViews();

        int id = mQuestion.getFocusItemId();
        // -1 means no focus item; any other value, including 0, reaches seekTo.
        if (id != -1) seekTo(id);
    }

    private void initCommonViews() {
        mBackup = getView().findViewById(R.id.backup);
        mBackup.setOnClickListener(mActionListener);
        getView().findViewById(R.id.share).setOnClickListener(mActionListener);
        View collectBtn = getView().findViewById(R.id.collect);
        // The collect button's selected state mirrors whether the question is collected, and it
        // decides between add and cancel on click.
        collectBtn.setSelected(getQuestion().isCollected());
        collectBtn.setOnClickListener(mActionListener);
    }

    protected Question getQuestion() {
        return mQuestion;
    }

    @Override
    protected ShareObject getShareObject() {
        return ShareUtil.buildShareObjectOfQuestion(getString(R.string.share_question_analysis_title), getString(R.string.share_question_analysis_summary), getQuestion());
    }

    protected abstract void seekTo(int itemId);

    protected abstract List<View> getViewsNeedSetFont();

    protected abstract View onCreateQuestionView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void onBindView(View viewYouCreated, Question question);

    /**
     * Loads the question by kind and id in the background and passes the result to
     * onQuestionReady.
     */
    private class QuestionLoadController extends AsyncController<Question> {

        private int mKind;
        private int mId;


        public QuestionLoadController(int kind, int id) {
            mKind = kind;
            mId = id;
        }

        @Override
        public Question doInBackground() throws Exception {
            return loadQuestion(mKind, mId);
        }

        @Override
        public void onSuccess(Question result) {
            onQuestionReady(result);
        }

        @Override
        public void onError(Exception ex) {
            // Rethrowing lets the catch clauses sort the error by type. Network, auth and response
            // errors each show a toast, and any other exception is ignored.
            try {
                throw ex;
            } catch (NetworkException e) {
                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_LONG).show();
            } catch (AuthException e) {
                Toast.makeText(getActivity(), "请重新登录", Toast.LENGTH_LONG).show();
            } catch (ResponseException e) {
                Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles the back, share and collect buttons wired in initCommonViews.
     */
    private View.OnClickListener mActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.backup:
                    // Back finishes the whole activity, not just this fragment.
                    getActivity().finish();
                    return;
                case R.id.share:
                    showSharePanel();
                    break;
                case R.id.collect:
                    // An unselected button means the question is not collected yet, so a click
                    // adds it; a selected one cancels. The button view is passed along to both
                    // helpers.
                    if (!v.isSelected()) {
                        addCollect(mQuestion.getKind(), mQuestion.getId(), v);
                    } else {
                        cancelCollect(mQuestion.getKind(), mQuestion.getId(), v);
                    }
                    break;
            }
        }
    };
}
