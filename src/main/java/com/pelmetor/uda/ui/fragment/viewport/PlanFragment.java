/*
 * Shows one day's plan as a ListView whose header holds the date state and subject chips and whose
 * footer holds the gain text and emotion option. onCreate takes either a full plan as JSON, where
 * today and the selected date both become the plan's date, or two yyyy-MM-dd strings; in the
 * second case onActivityCreated starts a PlanLoadTask, and applyPlan then fills the views. Editors
 * are started through the parent fragment with request codes 128, 256, 512 and 1024, and their
 * results come back through handleResult. Futures of started tasks are kept so onDestroy can
 * cancel them.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.model.plan.DailyPlan;
import com.pelmetor.uda.model.plan.PlanEvent;
import com.pelmetor.uda.model.plan.SubjectPlan;
import com.pelmetor.uda.ui.ConfirmDialog;
import com.pelmetor.uda.ui.ConfirmDialogBuilder;
import com.pelmetor.uda.ui.activity.plan.EditorEventActivity;
import com.pelmetor.uda.ui.activity.plan.EditorGainActivity;
import com.pelmetor.uda.ui.activity.plan.EditorSubjectPlanActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Resource ids for subject chips, keyed by subject id and read in updateEventList; an unmapped
     * id yields 0 from SparseIntArray.get.
     */
    private static SparseIntArray typeBackgrounds = new SparseIntArray(9);
    private static SparseIntArray typeTextColors = new SparseIntArray(9);
    /**
     * Maps a gain emotion value to the id of its option view in the footer; updateFooter selects
     * that view.
     */
    private static SparseIntArray tabViewIds = new SparseIntArray(4);
    /**
     * Inverse of tabViewIds, from option view id back to emotion value; both maps must be changed
     * together.
     */
    static SparseIntArray tabTypeById = new SparseIntArray(4);

    private ListView listView;
    private View headerView;
    private View footerView;
    /**
     * Day shown by this page, compared against today by isToday and isFuture.
     */
    Date selectedDate;
    PlanCallback callback;
    private Date today;
    DailyPlan plan;
    private SimpleDateFormat dateFormat;
    /**
     * Event most recently passed to the editor; onEventEdited uses its index to replace the edited
     * event in the plan's list.
     */
    private EventItem pendingEvent;
    /**
     * False until applyPlan has added the header and footer to the current ListView.
     */
    private boolean initialized = false;
    /**
     * Created once and reused, so each show must set every listener it relies on.
     */
    private ConfirmDialog dialog;
    /**
     * Future of the plan load in flight, if any; reloadPlan cancels it before starting another.
     */
    private Future loadFuture;
    /**
     * Futures of event and toggle tasks; entries are only removed when onDestroy cancels and
     * clears them all.
     */
    private List pendingFutures = new ArrayList();
    /**
     * Shared by event rows; the listener reads the clicked view's tag as an EventItem.
     */
    View.OnLongClickListener longClickListener = new EventLongClickListener(this);
    BaseAdapter adapter = new EventListAdapter(this);

    static {
        typeBackgrounds.put(2, 2130837542);
        typeBackgrounds.put(1, 2130837529);
        typeBackgrounds.put(4, 2130837551);
        typeBackgrounds.put(5, 2130837521);
        typeBackgrounds.put(9, 2130837514);
        typeBackgrounds.put(3, 2130837523);
        typeBackgrounds.put(7, 2130837538);
        typeBackgrounds.put(6, 2130837534);
        typeBackgrounds.put(8, 2130837553);
        typeTextColors.put(2, 2130837823);
        typeTextColors.put(1, 2130837820);
        typeTextColors.put(4, 2130837824);
        typeTextColors.put(5, 2130837818);
        typeTextColors.put(9, 2130837817);
        typeTextColors.put(3, 2130837819);
        typeTextColors.put(7, 2130837822);
        typeTextColors.put(6, 2130837821);
        typeTextColors.put(8, 2130837825);
        tabViewIds.put(1, 2131361912);
        tabViewIds.put(2, 2131361913);
        tabViewIds.put(4, 2131361914);
        tabViewIds.put(3, 2131361915);
        tabTypeById.put(2131361912, 1);
        tabTypeById.put(2131361913, 2);
        tabTypeById.put(2131361914, 4);
        tabTypeById.put(2131361915, 3);
    }

    /**
     * Builds a page from a full plan JSON string; onCreate parses it and uses the plan's date as
     * both today and the selected date.
     */
    public static PlanFragment newInstanceForPlan(String plan) {
        Bundle args = new Bundle();
        args.putString("arg_plan_json", plan);
        PlanFragment fragment = new PlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a page from two yyyy-MM-dd strings; if either fails to parse, onCreate falls back to
     * the current time for both dates.
     */
    public static PlanFragment newInstanceForDay(String today, String selectedDate) {
        Bundle args = new Bundle();
        args.putString("arg_today", today);
        args.putString("arg_date", selectedDate);
        PlanFragment fragment = new PlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first call adds header and footer before setAdapter, which older ListView versions
     * require. initialized is reset in onCreateView, so they are added once per list view. Later
     * calls only refresh.
     */
    void applyPlan(DailyPlan plan) {
        this.plan = plan;
        if (!initialized) {
            initialized = true;
            addHeaderAndFooter();
            refreshViews();
            listView.setAdapter(adapter);
        } else {
            // The header and footer already exist, so only their contents are refreshed before the
            // adapter rereads the plan.
            refreshViews();
            adapter.notifyDataSetChanged();
        }
    }

    void trackFuture(Future future) {
        pendingFutures.add(future);
    }

    /**
     * Submits the toggle task and then flips the local done flag at once, without waiting for the
     * task's result, so the row changes immediately.
     */
    private void toggleEventDone(EventItem item) {
        getApp().getStatistics().onEventToggled(getActivity());
        trackFuture((new EventToggleTask(this, item)).execute(getApp().getTaskExecutor()));
        item.item.setDone(!item.item.isDone());
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the event at pendingEvent's index with the edited one from the result; a malformed
     * JSON result triggers a full reload instead.
     */
    private void onEventEdited(Intent data) {
        String text = data.getStringExtra("res_event");
        try {
            PlanEvent event = PlanEvent.fromJson(new JSONObject(text));
            plan.getEvents().set(pendingEvent.index, event);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            reloadPlan();
        }
    }

    /**
     * The item is kept in pendingEvent because the editor's result later arrives through
     * handleResult carrying only request code 256.
     */
    private void openEventEditor(EventItem item) {
        pendingEvent = item;
        Intent intent = new Intent(getActivity(), EditorEventActivity.class);
        intent.putExtra("arg_json", pendingEvent.item.toJson());
        intent.putExtra("arg_today", dateFormat.format(today));
        intent.putExtra("arg_date", dateFormat.format(selectedDate));
        getParentFragment().startActivityForResult(intent, 256);
    }

    /**
     * Appends the created event to the plan, or reloads the whole plan when the JSON can't be
     * parsed.
     */
    private void onEventAdded(Intent data) {
        String text = data.getStringExtra("res_event");
        try {
            PlanEvent event = PlanEvent.fromJson(new JSONObject(text));
            // an event without an id has to be fetched again
            if (event.getId() == 0) {
                reloadPlan();
            } else {
                plan.getEvents().add(event);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            reloadPlan();
        }
    }

    /**
     * Chooses one of two dialogs. When the selected date is not before today and the event
     * repeats, the positive button runs status code 2 and the negative status code 1; otherwise
     * only the positive button acts, with status code 1. The negative listener is set to null in
     * that case because the reused dialog would otherwise keep the previous toggle listener.
     */
    void showEventOptions(EventItem bean) {
        if (dialog == null) {
            dialog = (new ConfirmDialogBuilder()).setButtonMode(0).build(getActivity());
        }
        if (!isFuture() && bean.item.isRepeated()) {
            dialog.setTitleText(getString(2131427381))
                    .setNegativeText(getString(2131427382))
                    .setPositiveText(getString(2131427380))
                    .setPositiveListener(new EventRemoveListener(this, bean))
                    .setNegativeListener(new EventToggleListener(this, bean))
                    .show();
        } else {
            dialog.setTitleText(getString(2131427587))
                    .setPositiveText(getString(2131427368))
                    .setNegativeText(getString(2131427361))
                    .setPositiveListener(new EventCheckListener(this, bean))
                    .setNegativeListener(null)
                    .show();
        }
    }

    /**
     * Updates only the gain text locally; updateFooter shows a placeholder when the text is null
     * or empty.
     */
    private void onGainEdited(Intent data) {
        String gain = data.getStringExtra("res_gain");
        plan.getGain().setText(gain);
        updateFooter();
    }

    /**
     * Keeps only the subjects marked selected, in their order; for example, four subjects with the
     * first and third selected give a two-item list. The chips are then rebuilt, while a malformed
     * result is ignored and the old selection stays.
     */
    private void onSubjectPlanEdited(Intent data) {
        String plan = data.getStringExtra("res_subject_plan");
        try {
            SubjectPlan p = SubjectPlan.fromJson(new JSONObject(plan));
            List newSubjects = new LinkedList();
            int i = 0;
            for (int size = p.getSubjects().size(); i < size; ++i) {
                PracticeSummary subject = p.getSubjects().get(i);
                if (subject.isSelected()) {
                    newSubjects.add(subject);
                }
            }
            this.plan.getSubjectPlan().setSelectedSubjects(newSubjects);
            updateEventList();
        } catch (JSONException e) {
            // ignore
        }

    }

    /**
     * Date.equals compares exact milliseconds, so this holds only when both dates were parsed from
     * the same day string or come from the same plan date.
     */
    private boolean isToday() {
        return today.equals(selectedDate);
    }

    /**
     * True when today is after the selected date, that is, when the selected date is earlier than
     * today.
     */
    private boolean isFuture() {
        return today.after(selectedDate);
    }

    /**
     * Request code 1024 routes the editor's result to onGainEdited in handleResult.
     */
    private void openGainEditor() {
        Intent intent = new Intent(getActivity(), EditorGainActivity.class);
        intent.putExtra("arg_day", dateFormat.format(selectedDate));
        intent.putExtra("arg_gain_json", plan.getGain().toJson());
        getParentFragment().startActivityForResult(intent, 1024);
    }

    /**
     * Request code 128 routes the result to onEventAdded; unlike openEventEditor, no arg_json
     * extra is sent.
     */
    private void openEventCreator() {
        Intent intent = new Intent(getActivity(), EditorEventActivity.class);
        intent.putExtra("arg_date", dateFormat.format(selectedDate));
        intent.putExtra("arg_today", dateFormat.format(today));
        getParentFragment().startActivityForResult(intent, 128);
    }

    /**
     * Request code 512 routes the result to onSubjectPlanEdited.
     */
    private void openSubjectPlanEditor() {
        Intent intent = new Intent(getActivity(), EditorSubjectPlanActivity.class);
        intent.putExtra("arg_day", dateFormat.format(selectedDate));
        getParentFragment().startActivityForResult(intent, 512);
    }

    /**
     * Cancels a load that is still running before starting a new one, so at most one PlanLoadTask
     * future is held at a time.
     */
    private void reloadPlan() {
        if (loadFuture != null && !loadFuture.isDone() && !loadFuture.isCancelled()) {
            loadFuture.cancel(true);
            loadFuture = null;
        }

        loadFuture = (new PlanLoadTask(this)).execute(getApp().getTaskExecutor());
    }

    /**
     * updateHeader and updateFooter read each view's tag as its holder, so bind must store the
     * holder as that tag. The footer is added as not selectable.
     */
    private void addHeaderAndFooter() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        headerView = inflater.inflate(2130903085, listView, false);
        HeaderHolder headerHolder = new HeaderHolder(this);
        headerHolder.bind(headerView);
        footerView = inflater.inflate(2130903084, listView, false);
        FooterHolder footerHolder = new FooterHolder(this);
        footerHolder.bind(footerView);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView, null, false);
    }

    private void refreshViews() {
        updateHeader();
        updateFooter();
    }

    /**
     * Shows the today mark and its block colour only for today, shows futureHint unless the
     * selected date is before today, and then rebuilds the subject chips.
     */
    private void updateHeader() {
        HeaderHolder holder = (HeaderHolder) headerView.getTag();
        if (!isToday()) {
            holder.todayMark.setVisibility(View.INVISIBLE);
            holder.dateBlock.setBlockColorRes(2131230737);
        } else {
            holder.todayMark.setVisibility(View.VISIBLE);
            holder.dateBlock.setBlockColorRes(2131230731);
        }

        if (isFuture()) {
            holder.futureHint.setVisibility(View.INVISIBLE);
        } else {
            holder.futureHint.setVisibility(View.VISIBLE);
        }

        updateEventList();
    }

    /**
     * Removes the old chips first so repeated calls don't stack duplicates; with no selected
     * subjects the empty view replaces the container.
     */
    private void updateEventList() {
        HeaderHolder holder = (HeaderHolder) headerView.getTag();
        boolean isToday = isToday();
        holder.eventContainer.removeAllViews();
        if (plan.getSubjectPlan().getSelectedSubjects().isEmpty()) {
            holder.eventContainer.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            holder.eventContainer.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            List subjects = plan.getSubjectPlan().getSelectedSubjects();
            Resources resources = getActivity().getResources();
            int i = 0;

            for (int size = subjects.size(); i < size; ++i) {
                PracticeSummary subject = (PracticeSummary) subjects.get(i);
                TextView textView = (TextView) inflater.inflate(2130903087, holder.eventContainer, false);
                textView.setText(subject.getName());
                textView.setBackgroundResource(typeBackgrounds.get(subject.getId()));
                textView.setTextColor(resources.getColorStateList(typeTextColors.get(subject.getId())));
                // Chips on any day but today are still shown, but disabled.
                if (!isToday) {
                    textView.setEnabled(false);
                }

                holder.eventContainer.addView(textView);
                textView.setTag(subject);
                textView.setOnClickListener(new SubjectClickListener(this, subject));
                // hidden until its staggered scale-in animation starts
                textView.setVisibility(View.INVISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(textView, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", 0.6F, 1.0F), PropertyValuesHolder.ofFloat("scaleY", 0.6F, 1.0F)});
                animator.addListener(new EntranceAnimatorListener(this, textView));
                // Staggers the scale-in from 0.6 to full size by 60 ms per chip, so the third chip
                // (i = 2) starts after 120 ms.
                animator.setStartDelay((long) (i * 60));
                animator.start();
            }

        }
    }

    /**
     * Colours and fills the summary text from the gain, falling back to a placeholder string when
     * the text is null or empty. The option view for the gain's emotion is marked selected; an
     * emotion missing from tabViewIds yields id 0 and selects nothing.
     */
    final void updateFooter() {
        Resources resources = getActivity().getResources();
        FooterHolder holder = (FooterHolder) footerView.getTag();
        String gain = plan.getGain().getText();
        if (gain != null && !"".equals(gain)) {
            holder.summaryText.setTextColor(resources.getColor(2131230751));
            holder.summaryText.setText(gain);
        } else {
            holder.summaryText.setTextColor(resources.getColor(2131230737));
            holder.summaryText.setText(2131427489);
        }

        int id = tabViewIds.get(plan.getGain().getEmotion());
        if (id != 0) {
            holder.selectedOption = holder.optionGroup.findViewById(id);
            holder.selectedOption.setSelected(true);
        }

    }

    @Override
    public String getName() {
        return "PlanFragment";
    }

    /**
     * A subject unavailable for the user's current grade only shows a toast; otherwise the
     * account's subject is updated, and OpenScheduleCallback opens the schedule on success.
     */
    protected void onSubjectClick(PracticeSummary subject) {
        if (!subject.isAvailableFor(getApp().getUserProfile().getGrade().getGradeId())) {
            Toast.makeText(getActivity(), "还没到学" + subject.getName() + "的时候喔，切换年级试试╭(′▽`)╯", Toast.LENGTH_SHORT).show();
        } else {
            getApp().getAccountManager().updateUserData("subject", subject.getId(), new OpenScheduleCallback(this));
        }
    }

    public void setCallback(PlanCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignores anything but RESULT_OK. When passive is false, the whole plan is reloaded whatever
     * the request code; when it is true, the result is applied locally by request code, and
     * unknown codes are ignored.
     */
    public void handleResult(boolean passive, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (!passive) {
                reloadPlan();
            } else {
                switch (requestCode) {
                    case 128:
                        onEventAdded(data);
                        break;
                    case 256:
                        onEventEdited(data);
                        break;
                    case 512:
                        onSubjectPlanEdited(data);
                        break;
                    case 1024:
                        onGainEdited(data);
                }
            }
        }

    }

    @Override
    protected boolean shouldShowTip() {
        // More than two children (header and footer) means an event row is laid out, which
        // getTipStyles reads at child index 1.
        return listView != null && listView.getChildCount() > 2;
    }

    /**
     * Returns null on any day but today. Otherwise it packs two tip anchors of seven ints each:
     * screen x, y raised by 10, width, height, 0, a style value and a string resource. For
     * example, a today mark at (100, 300) gives 100 and 290, and the second anchor's x is shifted
     * right by 20.
     */
    @Override
    protected int[] getTipStyles() {
        if (!isToday()) {
            return null;
        } else {
            int[] arrow = new int[14];
            int[] tmp = new int[2];
            HeaderHolder headHolder = (HeaderHolder) headerView.getTag();
            headHolder.todayMark.getLocationOnScreen(tmp);
            arrow[0] = tmp[0];
            arrow[1] = tmp[1] - 10;
            arrow[2] = headHolder.todayMark.getWidth();
            arrow[3] = headHolder.todayMark.getHeight();
            arrow[4] = 0;
            arrow[5] = 21;
            arrow[6] = 2131427455;
            // Visible child 1 must be an event row tagged with an EventHolder; shouldShowTip only
            // checks the child count.
            EventHolder holder = (EventHolder) listView.getChildAt(1).getTag();
            View anchor = holder.anchor;
            anchor.getLocationOnScreen(tmp);
            arrow[7] = tmp[0] + 20;
            arrow[8] = tmp[1] - 10;
            arrow[9] = anchor.getWidth();
            arrow[10] = anchor.getHeight();
            arrow[11] = 0;
            arrow[12] = 3;
            arrow[13] = 2131427450;
            return arrow;
        }
    }

    /**
     * A plan already set, from the JSON argument or still held by this instance, is applied
     * directly; otherwise it is loaded.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (plan == null) {
            reloadPlan();
        } else {
            applyPlan(plan);
        }

    }

    /**
     * Event buttons carry their EventItem as the view tag; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131361905:
                toggleEventDone((EventItem) v.getTag());
                break;
            case 2131361906:
                openEventEditor((EventItem) v.getTag());
                break;
            case 2131361916:
                openGainEditor();
                break;
            case 2131361919:
                openSubjectPlanEditor();
                break;
            case 2131361921:
                openEventCreator();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableEvents();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Saved state wins over the arguments. onSaveInstanceState stores only the two date
        // strings and not arg_plan_json, so a recreated page takes the date path and reloads its
        // plan.
        Bundle bundle = savedInstanceState == null ? this.getArguments() : savedInstanceState;
        String json = bundle.getString("arg_plan_json");
        if (json != null) {
            try {
                plan = DailyPlan.fromJson(new JSONObject(json));
                // A plan parsed from JSON skips date parsing, while malformed JSON falls through
                // to the date arguments.
                today = selectedDate = plan.getDate();
                return;
            } catch (JSONException e) {
                // ignore
            }
        }

        String todayText = bundle.getString("arg_today");
        String selectedText = bundle.getString("arg_date");

        try {
            today = dateFormat.parse(todayText);
            selectedDate = dateFormat.parse(selectedText);
        } catch (ParseException e) {
            // Both dates fall back to the current time when either string fails to parse.
            today = new Date();
            selectedDate = new Date();
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903086, container, false);
        // Reset so applyPlan adds the header and footer again to this newly inflated ListView.
        initialized = false;
        listView = (ListView) view.findViewById(2131361901);
        listView.setEmptyView(view.findViewById(2131361830));
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the plan load and every tracked task future through AppUtils.cancelFuture, then
        // empties the list.
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;

        int i = 0;
        Future future;
        for (int len = pendingFutures.size(); i < len; ++i) {
            future = (Future) pendingFutures.get(i);
            AppUtils.cancelFuture(future, true);
        }

        pendingFutures.clear();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both dates as yyyy-MM-dd strings under the keys onCreate reads; the plan itself is
        // not saved.
        outState.putString("arg_today", dateFormat.format(today));
        outState.putString("arg_date", dateFormat.format(selectedDate));
    }

}
