/*
 * Lets the user choose subjects for each day of a weekly plan, then returns one day's plan.
 * Loading starts in onWindowReady through PlanLoadCallback, and showPlan takes the plan and
 * attaches the list adapter. Clicking a subject toggles its selection in both the view and the
 * model, and save runs PlanSaveCallback. finishWithPlan returns as JSON the day plan whose weekday
 * matches the day from the intent. Both background tasks are cancelled when the activity is
 * destroyed.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.model.plan.SubjectPlan;
import com.pelmetor.uda.model.plan.WeeklySubjectPlan;
import com.pelmetor.uda.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

public class EditorSubjectPlanActivity extends SwipeDismissActivity implements View.OnClickListener {

    /**
     * Reads plan, so it must only be attached once showPlan has set a plan.
     */
    public BaseAdapter adapter = new SubjectPlanAdapter(this);

    private Date day;

    WeeklySubjectPlan plan;

    private ListView listView;

    private Future loadFuture;

    private Future saveFuture;

    // subject id -> icon drawable
    static SparseIntArray iconMap = new SparseIntArray(9);

    static {
        iconMap.put(1, 2130837530);
        iconMap.put(2, 2130837543);
        iconMap.put(3, 2130837524);
        iconMap.put(4, 2130837552);

        iconMap.put(6, 2130837535);
        iconMap.put(7, 2130837539);
        iconMap.put(8, 2130837554);
        iconMap.put(9, 2130837515);
        iconMap.put(5, 2130837522);
    }

    /**
     * The save button gets its listener only here, so a save before any plan is shown does
     * nothing.
     */
    void showPlan(WeeklySubjectPlan plan) {
        this.plan = plan;
        findViewById(R.id.btn_save).setOnClickListener(this);
        listView.setAdapter(adapter);
    }
    
    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(2130903080);

        listView = (ListView)findViewById(R.id.listview);
        listView.setEmptyView(findViewById(R.id.empty_view));
        
        String strDay = getIntent().getStringExtra("arg_day");
        try {
            // The yyyy-MM-dd day from the intent is later used by finishWithPlan to pick the
            // matching day plan.
            day = new SimpleDateFormat("yyyy-MM-dd").parse(strDay);
        } catch (ParseException e) {}

        getApp().getStatistics().trackPlanOpen(this);
    }

    @Override
    protected void onWindowReady() {
        // Loading waits until the window is ready; its result comes back through showPlan.
        loadFuture = new PlanLoadCallback(this).execute(getApp().getTaskExecutor());
    }

    @Override
    protected boolean shouldShowHint() {
        // Hints are shown only once the list has rows, which getHintIds needs because it reads the
        // first row.
        return listView.getChildCount() > 0;
    }

    @Override
    protected int[] getHintIds() {
        int[] coord = new int[2];
        
        // two hints of seven values each: x, y, width, height, two layout flags, text resource
        int[] hints = new int[14];
        
        // The first hint points at the second child of the first row's content, moved 10 pixels
        // right and 10 pixels up from its position on screen.
        ViewGroup view = (ViewGroup)listView.getChildAt(0).findViewById(R.id.item_content);
        View v = view.getChildAt(1);
        v.getLocationOnScreen(coord);
        hints[0] = coord[0] + 10;
        hints[1] = coord[1] - 10;
        hints[2] = v.getWidth();
        hints[3] = v.getHeight();
        hints[4] = 0;
        hints[5] = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        hints[6] = 2131427454;
        
        v = findViewById(2131361895);
        // The second hint starts at x 0 and half the height of that view, and spans its width.
        hints[7] = 0;
        hints[8] = v.getHeight() / 2;
        hints[9] = v.getWidth();
        hints[10] = 0;
        hints[11] = 0;
        hints[12] = Gravity.CENTER;
        hints[13] = 2131427456;
        
        return hints;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the save button is a subject item whose SummaryTag gives its day
        // index and position within that day.
        if (v.getId() == R.id.btn_save) {
            if (plan == null) finish();
            saveFuture = new PlanSaveCallback(this).execute(getApp().getTaskExecutor());
        } else {
            SummaryTag tag = (SummaryTag)v.getTag();
            int dayIndex = tag.dayIndex;
            SubjectPlan subjectPlan = plan.getDayPlans().get(dayIndex);
            PracticeSummary ps = subjectPlan.getSubjects().get(tag.itemIndex);
            // Toggles selection on both the view and the PracticeSummary so the list display and
            // the saved plan agree.
            if (ps.isSelected()) {
                v.setSelected(false);
                ps.setSelected(false);
            } else {
                v.setSelected(true);
                ps.setSelected(true);
            }
        }
    }

    final void finishWithPlan() {
        getApp().getStatistics().trackPlanSaved(this);
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        // Turns the Calendar weekday of the chosen day into the Monday-based index that day plans
        // store, then searches the plans for that weekday.
        int dayOfWeek = AppUtils.toMondayBasedIndex(calendar.get(Calendar.DAY_OF_WEEK));

        List<SubjectPlan> plans = plan.getDayPlans();
        SubjectPlan sp = null;
        
        int len = plans.size();
        for (int i = 0; i < len; ++i) {
            SubjectPlan candidate = plans.get(i);
            if (dayOfWeek == candidate.getWeekDay()) {
                sp = candidate;
                break;
            }
        }
        
        // The matching day plan goes back to the caller as JSON under res_subject_plan.
        setResult(RESULT_OK, getIntent().putExtra("res_subject_plan", sp.toJson()));
        finish();
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both the load and the save if they are still running and drops the references.
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;
        AppUtils.cancelFuture(saveFuture, true);
        saveFuture = null;
    }
}
