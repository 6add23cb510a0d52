/*
 * Base fragment for the practice result screen. onCreate restores the subject, type, mode and
 * title from saved state or arguments, and it parses the result JSON; onCreateView lets a subclass
 * inflate the layout. onActivityCreated starts LoadPracticeTask, which fills the result with
 * cached questions and calls bindResult to wire the buttons, the figures and the question list.
 * Row clicks and the review button open the review screen, restart launches a fresh question load,
 * and share renders part of the screen to an image. On destroy the load is cancelled, and the
 * stored questions are cleared unless a restart was requested.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.ShareContent2;
import com.pelmetor.uda.component.share.Identifiable;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.model.practice.PracticeQuestion;
import com.pelmetor.uda.model.practice.PracticeResult;
import com.pelmetor.uda.storage.QuestionDao;
import com.pelmetor.uda.ui.activity.practice.PracticeReviewActivity;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Future;

import org.json.JSONObject;

public abstract class PracticeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        Identifiable {

    /**
     * Parsed in onCreate and replaced by bindResult; it is package-visible so LoadPracticeTask can
     * add the cached questions to it.
     */
    PracticeResult result;

    private PracticeAdapter adapter;
    private Future loadFuture;
    private int subjectId;
    private int practiceType;
    private int practiceMode;
    private String title;

    /**
     * Set to false only by restartPractice; while it stays true, onDestroy wipes the stored
     * questions.
     */
    private boolean shouldFinish = true;

    private View rootView;

    private Drawable correctIcon;
    private Drawable wrongIcon;
    private Drawable arrowIcon;

    private View.OnClickListener clickListener = new PracticeClickListener(this);


    /**
     * Mode 0 yields the brush result fragment, and modes 5, 6, 7 and 9 yield the mock exam one;
     * the arguments are written under the same keys that onCreate reads back.
     */
    public static Fragment newInstance(int subjectId, int practiceMode, int practiceType
            , String title, String result) {
        PracticeFragment fragment = null;
        switch (practiceMode) {
            case 0:
                fragment = new PracticeResultBrushFragment();
                break;
            case 5:
            case 6:
            case 7:
            case 9:
                fragment = new PracticeResultMockExamFragment();
                break;
        }
        Bundle args = new Bundle();
        args.putInt("_subject", subjectId);
        args.putInt("_practice_type", practiceType);
        args.putInt("_practice_mode", practiceMode);
        args.putString("practice_result", result);
        args.putString("_practice_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract View createContentView(android.view.LayoutInflater inflates,
                                              android.view.ViewGroup container,
                                              android.os.Bundle savedInstanceState);

    protected void showDate(TextView tv) {
        Calendar c = Calendar.getInstance();
        String[] days = getResources().getStringArray(R.array.days_of_week);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // from 0; for example, Wednesday (4) picks entry 3.
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        String week = days[day];
        // Calendar.MONTH is zero-based, hence the +1: January is 0 and is shown as 1.
        tv.setText(getResources().getString(R.string.practice_brush_result_date
                , c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE))
                + " " + week);
    }

    protected void bindResult(PracticeResult result) {
        this.result = result;
        View view;
        // The close button is used without a null check, so every layout must contain it; the
        // other views are optional and are skipped when absent.
        view = rootView.findViewById(R.id.prax_result_close);
        view.setOnClickListener(clickListener);
        view = rootView.findViewById(R.id.prax_result_restart);
        if (view != null)
            view.setOnClickListener(clickListener);
        view = rootView.findViewById(R.id.prax_result_review);
        if (view != null)
            view.setOnClickListener(clickListener);
        view = rootView.findViewById(R.id.prax_result_share);
        if (view != null)
            view.setOnClickListener(clickListener);
        view = rootView.findViewById(R.id.prax_result_date);
        if (view != null)
            showDate((TextView) view);
        view = rootView.findViewById(R.id.prax_result_accuracy);
        if (view != null)
            ((TextView) view).setText(result.getAccuracy() + "%");
        view = rootView.findViewById(R.id.prax_result_corrects);
        if (view != null)
            ((TextView) view).setText("" + result.getCorrectCount());
        view = rootView.findViewById(R.id.prax_result_mistakes);
        if (view != null)
            ((TextView) view).setText("" + result.getWrongCount());
        view = rootView.findViewById(R.id.prax_result_title);
        if (view != null)
            App.getInstance().getRichTextEngine().display((TextView) view, title);

        // A fresh adapter is made on each bind, so rebinding replaces the list contents instead of
        // reusing the old adapter.
        ListView listView = (ListView) rootView.findViewById(R.id.result_list);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        adapter.setItems(result.getQuestions());
        listView.setOnItemClickListener(this);
    }

    protected void openReview(String param) {
        // Logs the review event, then starts PracticeReviewActivity with the given path, this
        // practice's subject, type and title, and a fixed mode value instead of this fragment's
        // mode.
        getApp().getStatistics().trackReview(getActivity(), subjectId, practiceType, practiceMode);
        Intent intent = new Intent(getActivity(), PracticeReviewActivity.class);
        intent.putExtra("_subject", subjectId);
        intent.putExtra("_practice_mode", 100001);
        intent.putExtra("_practice_type", practiceType);
        intent.putExtra("_practice_title", title);
        intent.putExtra("_practice_path", param);
        startActivity(intent);
    }

    @Override
    public ShareContent getShareInfo() {
        ShareContent2 content = new ShareContent2();
        content.setTitle(getShareTitle());
        content.setDescription(getShareDescription());
        View view = rootView.findViewById(R.id.practice_result_share_area);
        // The share area must be laid out with a nonzero width and height, since
        // Bitmap.createBitmap rejects sizes of zero or less.
        Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(image);
        view.draw(canvas);
        // Detaches the bitmap from the canvas before the bitmap is compressed and recycled.
        canvas.setBitmap(null);
        FileOutputStream fos = null;
        try {
            // Each share overwrites the same cache file. If writing fails, the exception is
            // swallowed and the content has no image URL, while the stream is still closed in
            // finally.
            File f = new File(getApp().getStorage().getCacheDir(), "tmp_jpg");
            fos = new FileOutputStream(f);
            image.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            image.recycle();
            content.setImageUrl(Uri.fromFile(f).toString());
        } catch (Exception e) {
        } finally {
            IoUtils.closeQuietly(fos);
        }
        content.setUrl(getApp().getConfig("url.share.href"));
        return content;
    }

    protected abstract String getShareTitle();

    protected abstract String getShareDescription();

    /**
     * Both the load task and the clear task reach storage through this getter.
     */
    public QuestionDao getRepository() {
        return App.getInstance().getQuestionDao();
    }

    protected int getPracticeMode() {
        return practiceMode;
    }

    protected Drawable getCorrectIcon() {
        // Bounds are set once here because setCompoundDrawables draws with the drawable's existing
        // bounds rather than its intrinsic size.
        if (correctIcon == null) {
            correctIcon = getResources().getDrawable(R.drawable.ic_item_correct);
            correctIcon.setBounds(0, 0, correctIcon.getIntrinsicWidth(), correctIcon.getIntrinsicHeight());
        }
        return correctIcon;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the activity exists, since the task's success path calls
        // bindResult on the views built in onCreateView.
        loadFuture = new LoadPracticeTask(this).execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the share helper so that a share flow can complete its
        // callback.
        ShareHelper.handleResult(data, requestCode, ShareHelper.getCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = null;
        // Saved state takes priority over arguments, so after recreation the values come from
        // onSaveInstanceState rather than from the launch arguments.
        if (savedInstanceState != null) {
            subjectId = savedInstanceState.getInt("_subject");
            practiceType = savedInstanceState.getInt("_practice_type");
            practiceMode = savedInstanceState.getInt("_practice_mode");
            title = savedInstanceState.getString("_practice_title");
            json = savedInstanceState.getString("practice_result");
        } else {
            Bundle args = getArguments();
            subjectId = args.getInt("_subject");
            practiceType = args.getInt("_practice_type");
            practiceMode = args.getInt("_practice_mode");
            title = args.getString("_practice_title");
            json = args.getString("practice_result");
        }
        if (json != null) {
            // A missing or unparsable JSON string leaves result null; the mode is passed so that
            // PracticeResult.fromJson can take it into account.
            try {
                result = PracticeResult.fromJson(practiceMode, new JSONObject(json));
            } catch (Exception e) {
                // give up
            }
        }
        getApp().getStatistics().trackPracticeOpen(getActivity(), subjectId, practiceType, practiceMode);
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container
            , android.os.Bundle savedInstanceState) {
        rootView = createContentView(inflater, container, savedInstanceState);
        // With an empty or null title the title view is hidden; the layout must contain that view,
        // because the lookup is used without a null check.
        if (TextUtils.isEmpty(title)) {
            rootView.findViewById(R.id.prax_result_title).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;
        // restartPractice sets shouldFinish to false, so its questions survive this destroy; any
        // other exit clears them in the background.
        if (shouldFinish) {
            new ClearPracticeTask(this).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the clicked position is a PracticeQuestion, and its own path is sent
        // to the review screen.
        String path = ((PracticeQuestion) parent.getAdapter().getItem(position)).getPath();
        openReview(path);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_subject", subjectId);
        outState.putInt("_practice_type", practiceType);
        outState.putInt("_practice_mode", practiceMode);
        outState.putString("_practice_title", title);
        // The result is saved as JSON so that onCreate can parse it again after recreation; a null
        // result is left out.
        if (result != null)
            outState.putString("practice_result", result.toJson());
    }

    protected Drawable getWrongIcon() {
        if (wrongIcon == null) {
            wrongIcon = getResources().getDrawable(R.drawable.ic_item_wrong);
            wrongIcon.setBounds(0, 0, wrongIcon.getIntrinsicWidth(), wrongIcon.getIntrinsicHeight());
        }
        return wrongIcon;
    }

    protected Drawable getArrowIcon() {
        if (arrowIcon == null) {
            arrowIcon = getResources().getDrawable(R.drawable.ic_arrow_right);
            arrowIcon.setBounds(0, 0, arrowIcon.getIntrinsicWidth(), arrowIcon.getIntrinsicHeight());
        }
        return arrowIcon;
    }

    protected PracticeAdapter createAdapter() {
        return new PracticeAdapter(this);
    }

    protected void finishActivity() {
        getActivity().finish();
    }

    /**
     * Marks the stored questions to be kept, opens QuestionInitActivity with the current subject,
     * title, mode and type, and finishes this activity.
     */
    protected void restartPractice() {
        shouldFinish = false;
        Intent intent = new Intent(getActivity(), QuestionInitActivity.class);
        intent.putExtra("_subject", subjectId);
        intent.putExtra("_practice_title", title);
        intent.putExtra("_practice_mode", getPracticeMode());
        intent.putExtra("_practice_type", practiceType);
        intent.putExtra("_practice_title", title);
        startActivity(intent);
        getActivity().finish();
    }

    protected void share() {
        // Passes this fragment, which supplies getShareInfo, to ShareHelper together with the
        // shared callback.
        ShareHelper.share(getActivity(), this, ShareHelper.getCallback());
    }

    protected View getRootView() {
        return rootView;
    }

    protected PracticeResult getResult() {
        return result;
    }

}
