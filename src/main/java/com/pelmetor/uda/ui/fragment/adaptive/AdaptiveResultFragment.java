/*
 * Shows the summary of a finished adaptive-learning session and lets the user start more practice.
 * The result arrives as JSON in the arguments, is parsed into an AlResult in onCreate, and is
 * written back to JSON when state is saved. onCreateView fills the static parts and keeps the root
 * view. onActivityCreated then starts an AdaptiveResultTask, whose success calls bindResult to
 * attach the loaded history, counters, buttons and list adapter. Tapping a list row or the
 * continue button launches practice with the subject and a path.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.model.step.AlResult;
import com.pelmetor.uda.model.step.AlStep;
import com.pelmetor.uda.lesson.PieceItem;
import com.pelmetor.uda.ui.activity.practice.PracticeBaseActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class AdaptiveResultFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private int subject;
    /**
     * Package-visible for the adapter and the share action; it stays null if the JSON cannot be
     * parsed, and the adapter then shows no rows.
     */
    AlResult result;
    private Future loadTask;
    /**
     * Map from card type to drawable id, read by the adapter when it picks row icons.
     */
    final SparseIntArray iconMap = PieceItem.kindIconMap();
    /**
     * Kept from onCreateView so AdaptiveResultTask can bind into it later; cleared in onDestroy.
     */
    View rootView;

    public static Fragment newInstance(String result, int subject) {
        Fragment fragment = new AdaptiveResultFragment();
        Bundle args = new Bundle();
        args.putString("_al_result", result);
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return "ALResultFragment";
    }

    /**
     * Replaces the result's items with the loaded list before the counters are read, so
     * text_correct shows the number of loaded items. The share and continue listeners are attached
     * only here, so those buttons do nothing until loading succeeds.
     */
    protected void bindResult(View rootView, List items) {
        result.setItems(items);

        ((TextView) rootView.findViewById(R.id.text_correct)).setText(result.getItemCount() + "");
        ((TextView) rootView.findViewById(R.id.text_duration)).setText(result.getDuration());
        ((TextView) rootView.findViewById(R.id.text_degree)).setText(result.getDegree() + "");

        View share = rootView.findViewById(R.id.btn_share);
        share.setOnClickListener(this);

        rootView.findViewById(R.id.btn_continue).setOnClickListener(this);

        ListView listView = (ListView) rootView.findViewById(R.id.lst_items);
        listView.setBackgroundColor(getResources().getColor(R.color.grey_640));
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);

        AdaptiveResultAdapter adapter = new AdaptiveResultAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the array must hold seven
     * names starting with Sunday: a Monday gives 2 and index 1. MONTH is zero-based, hence the +1:
     * March is 2 and prints as 3.
     */
    protected void showDate(TextView view) {
        Calendar calendar = Calendar.getInstance();
        String[] weekdays = getResources().getStringArray(R.array.full_weekdays);
        String weekday = weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        view.setText(getResources().getString(R.string.dialog_signed_at, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)) + " " + weekday);
    }

    protected void startPractice(String path) {
        getApp().getStatistics().onAdaptivePracticeStarted(getActivity());

        // The same mode value both picks the activity class and is passed as an extra, so the two
        // agree on the mode.
        Intent intent = new Intent(getActivity(), PracticeBaseActivity.classForMode(100003));
        intent.putExtra("_practice_mode", 100003);
        intent.putExtra("_subject", subject);
        intent.putExtra("_practice_path", path);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AdaptiveResultTask task = new AdaptiveResultTask(this);
        loadTask = task.execute(getApp().getTaskExecutor());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.btn_finish:
                getActivity().finish();
                break;
            case R.id.btn_share:
                ShareHelper.share(getActivity(), result, ShareHelper.getCallback());
                break;
            case R.id.btn_continue:
                // Continue uses the fixed path "/min", while a list row uses its own step's path.
                startPractice("/min");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().getStatistics().onAdaptiveResultOpened(getActivity());

        String resultJson;
        if (savedInstanceState == null) {
            resultJson = getArguments().getString("_al_result");
            subject = getArguments().getInt("_subject");
        } else {
            resultJson = savedInstanceState.getString("_al_result");
            subject = savedInstanceState.getInt("_subject");
        }
        // A JSONException leaves result null, and onSaveInstanceState then skips the result key.
        try {
            result = (AlResult) AlStep.fromJson(new JSONObject(resultJson));
        } catch (JSONException ignored) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_al_result, container, false);
        // onActivityCreated runs after this method, so rootView is set before the load task that
        // binds into it starts.
        this.rootView = view;

        view.findViewById(R.id.btn_back).setOnClickListener(this);

        TextView textView = (TextView) view.findViewById(R.id.text_score);
        showDate(textView);

        textView = (TextView) view.findViewById(R.id.text_praise);
        textView.setText("项");
        textView = (TextView) view.findViewById(R.id.text_like);
        textView.setText("掌握程度");

        textView = (TextView) view.findViewById(R.id.btn_finish);
        textView.setText(R.string.alearn_complete);

        view.findViewById(R.id.panel_share).setVisibility(View.GONE);
        view.findViewById(R.id.btn_finish).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Interrupts the history load if it is still running and drops the root view before the
        // superclass teardown.
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row's step is read back from the list's adapter, and its path opens practice.
        AlStep item = (AlStep) parent.getAdapter().getItem(position);
        startPractice(item.getPath());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (result != null) {
            outState.putString("_al_result", result.toJsonString());
        }
        outState.putInt("_subject", subject);
    }
}
