/*
 * Shows a study plan as a horizontal gallery of weeks, with the selected week's lessons listed
 * below. onStart calls loadSchedule, which either shows a cached plan and refreshes it quietly or
 * starts a fetch task; either way the plan arrives through onScheduleLoaded. refreshGallery needs
 * both the plan and a finished gallery layout, then selects the target week. The gallery listeners
 * then set selectedIndex, bind the lesson list, and save a newly chosen week when scrolling stops.
 * The helper classes in this package read and write the package-private fields directly, and
 * onDestroy cancels all three background futures.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.model.Book;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.lesson.LessonItem;
import com.pelmetor.uda.lesson.StudyPlan;
import com.pelmetor.uda.lesson.WeekSchedule;
import com.pelmetor.uda.ui.BookPickerDialog;
import com.pelmetor.uda.ui.OnBookSelectedListener;
import com.pelmetor.uda.ui.activity.LessonDetailActivity;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;
import com.pelmetor.uda.ui.activity.ssp.SSPRuleActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.PracticeMenuPopup;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.widget.XGallery;

import java.util.List;
import java.util.concurrent.Future;

public class ScheduleFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnBookSelectedListener {
    View adaptiveTip;
    private BaseAdapter galleryAdapter = new GalleryAdapter(this);
    XGallery gallery;
    View headerView;
    BaseAdapter lessonAdapter = new LessonAdapter(this);
    /**
     * Pixel width of each gallery cell. It is zero until GalleryLayoutListener runs, which is why
     * refreshGallery waits for layoutReady.
     */
    int itemWidth;
    boolean layoutReady = false;
    ListView listView;
    private Future scheduleTask;
    /**
     * The current plan. It is null until the first load, and both adapters index its week list.
     */
    StudyPlan schedule;
    Future scrollTask;
    /**
     * Position of the selected week in the plan's week list, or -1 after clearSelection. Both
     * adapters and getSelectedUnit read it.
     */
    int selectedIndex;
    int textSize;
    private View contentView;
    private BookPickerDialog bookDialog;
    private View helpButton;
    private View loadingView;
    private PracticeMenuPopup lessonPopup;
    private TextView scheduleText;
    TextView titleView;
    private Future loadTask;
    private LessonItem selectedLesson;

    /**
     * Passes the lesson's id and title to the detail screen as intent extras.
     */
    private void openLesson(LessonItem lesson) {
        selectedLesson = lesson;
        Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
        intent.putExtra("arg_lesson_id", lesson.getId());
        intent.putExtra("arg_title", lesson.getTitle());
        startActivity(intent);
    }

    /**
     * The plan is cached under "Schedule" before it is shown, so the next loadSchedule can display
     * it at once. The gallery is filled only when layout has already finished; otherwise
     * GalleryLayoutListener does it later.
     */
    void onScheduleLoaded(StudyPlan plan) {
        getApp().putCache("Schedule", plan);
        this.schedule = plan;
        if (this.layoutReady) {
            refreshGallery();
        }
    }

    void showSubjectTitle(PracticeSummary summary) {
        this.titleView.setText(getString(2131427350) + summary.getName());
    }

    /**
     * Returns null while no week is selected, and GalleryScrollListener skips saving in that case.
     */
    final WeekSchedule getSelectedUnit() {
        return this.selectedIndex == -1 ? null : (WeekSchedule) this.schedule.getSchedules().get(this.selectedIndex);
    }

    /**
     * The popup and its listeners are created once and reused for later clicks.
     */
    private void showLessonPopup() {
        if (this.lessonPopup == null) {
            this.lessonPopup = new PracticeMenuPopup(getActivity());
            this.lessonPopup.setMenuListener(new LessonSelectListener(this));
            this.lessonPopup.setOnDismissListener(new PopupDismissListener(this));
        }
        this.lessonPopup.showAt(this.titleView);
    }

    /**
     * Returns the book id the profile stores for the current subject. loadSchedule and
     * onTipDismissed treat values of zero or below as no book chosen yet.
     */
    final int getUnitCount() {
        return getApp().getUserProfile().getBookIdBySubject(getApp().getAccountInfo().getSubjectId());
    }

    private String getSubjectName() {
        return getApp().getUserProfile().getBookNameBySubject(getApp().getAccountInfo().getSubjectId());
    }

    /**
     * Shows the loading view and empties the lesson list by setting selectedIndex to -1.
     */
    final void clearSelection() {
        this.headerView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.INVISIBLE);
        this.selectedIndex = -1;
        this.lessonAdapter.notifyDataSetChanged();
    }

    /**
     * An empty week list leaves the screen as it is, so the loading view stays up. The adapter is
     * set on first use and only notified afterwards. Selection then moves to the plan's target
     * week.
     */
    final void refreshGallery() {
        if (this.schedule.getSchedules().size() != 0) {
            this.loadingView.setVisibility(View.GONE);
            this.headerView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.VISIBLE);
            if (this.gallery.getAdapter() == null) {
                this.gallery.setAdapter(this.galleryAdapter);
            } else {
                this.galleryAdapter.notifyDataSetChanged();
            }
            this.selectedIndex = findSelectedIndex();
            this.gallery.setSelection(this.selectedIndex);
            this.lessonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the position of the first week whose number equals the target, or 0 when none does.
     * For weeks 1, 2 and 3, a target of 2 gives 1 and a target of 7 gives 0.
     */
    private int findSelectedIndex() {
        List schedules = this.schedule.getSchedules();
        int targetSchedule = this.schedule.getTargetSchedule();
        int totalWeeks = schedules.size();
        for (int i = 0; i < totalWeeks; i++) {
            if (((WeekSchedule) schedules.get(i)).getWeek() == targetSchedule) {
                return i;
            }
        }
        return 0;
    }



    /**
     * Builds a new dialog on each call. Its two buttons either dismiss it or open the rules screen
     * through RuleDialogListener.
     */
    private void showBookDialog() {
        Dialog dialog =  new Dialog(this.getActivity(), 2131099691);
        dialog.setContentView(2130903171);
        dialog.findViewById(2131362067).setOnClickListener(new DialogDismissListener(this,dialog));
        dialog.findViewById(2131362068).setOnClickListener(new RuleDialogListener(this,dialog));
        dialog.show();
    }

    final void openRules() {
        Intent intent = new Intent(getActivity(), SSPRuleActivity.class);
        startActivity(intent);
    }

    @Override
    public String getName() {
        return "ScheduleFragment";
    }

    /**
     * Sends the chosen book for the current subject to the account manager. ScheduleLoadCallback
     * then reloads the schedule on success and drives the loading indicator.
     */
    @Override
    public void onBookSelected(Book book) {
        getApp().getAccountManager().selectBook(getApp().getAccountInfo().getSubjectId(), book.getId(), new ScheduleLoadCallback(this));
    }

    protected void startAdaptiveLearning() {
        Intent intent = new Intent(getActivity(), AdaptiveLearningActivity.class);
        intent.putExtra("_subject", getApp().getAccountInfo().getSubjectId());
        intent.putExtra("_practice_mode", 8);
        startActivity(intent);
    }

    /**
     * When the "select_book" preference is false, the host activity is started with no intent
     * instead of the picker. The preference defaults to true. The picker dialog is built once and
     * reports back through onBookSelected.
     */
    protected void chooseBook() {
        if (!getApp().getPreferences().getBoolean("select_book", true)) {
            startHostActivity((Intent) null);
            return;
        }
        if (this.bookDialog == null) {
            this.bookDialog = new BookPickerDialog(getActivity(), 2131099691);
            this.bookDialog.setResultListener(this);
        }
        this.bookDialog.show();
    }

    /**
     * Nothing is loaded while the subject has no book; in that case onTipDismissed offers the book
     * dialog instead.
     */
    protected void loadSchedule() {
        int unitCount = getUnitCount();
        this.scheduleText.setText(getSubjectName());
        if (unitCount > 0) {
            // A cached plan is shown at once, and SilentScheduleFetchTask refreshes it. Without a
            // cache, ScheduleFetchTask does the full load. Each path cancels its own earlier
            // future before starting a new one.
            StudyPlan plan = getApp().getCache("Schedule", StudyPlan.class);
            if (plan != null) {
                onScheduleLoaded(plan);
                AppUtils.cancelFuture(this.scheduleTask, true);
                this.scheduleTask = new SilentScheduleFetchTask(this, getUnitCount()).execute(getApp().getTaskExecutor());
                return;
            }
            AppUtils.cancelFuture(this.loadTask, true);
            this.loadTask = new ScheduleFetchTask(this, unitCount).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    protected boolean shouldShowTip() {
        // The tip waits until the list has at least two rows besides the header.
        return this.listView != null && this.listView.getChildCount() > 2;
    }

    /**
     * Packs tip positions in groups of seven: x, y, width, height, then the values 0 and 3 and a
     * string resource for the first group, or 0 and 17 and a string resource for the second. The
     * array has 14 entries when adaptiveTip reports visibility 0, so the help button gets a second
     * group; otherwise it has 7.
     */
    @Override
    protected int[] getTipStyles() {
        int[] styles;
        if (this.adaptiveTip.getVisibility() != 0) {
            styles = new int[7];
        } else {
            styles = new int[14];
        }
        // Anchors the first tip on the third visible list child. For example, a view at x 100 and
        // width 300 puts the tip at x 100 + 300 / 3 = 200, and 10 pixels above the view's top.
        View view = this.listView.getChildAt(2).findViewById(2131361799);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        styles[0] = (location[0] + (view.getWidth() / 3));
        styles[1] = (location[1] - 10);
        styles[2] = view.getWidth();
        styles[3] = view.getHeight();
        styles[4] = 0;
        styles[5] = 3;
        styles[6] = 2131427451;
        if (this.adaptiveTip.getVisibility() == 0) {
            this.helpButton.getLocationOnScreen(location);
            styles[7] = (location[0]);
            styles[8] = (location[1] -  10);
            styles[9] = this.helpButton.getWidth();
            styles[10] = this.helpButton.getHeight();
            styles[11] = (0);
            styles[12] = 17;
            styles[13] = (2131427453);
        }
        return styles;
    }

    /**
     * The previous and next buttons move the gallery one step from selectedIndex. The gallery's
     * listeners then update the selection and the lesson list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case 2131361799:
            this.titleView.setSelected(true);
            showLessonPopup();
            return;
        case 2131361943:
            chooseBook();
            return;
        case 2131361944:
            this.gallery.setSelection(this.selectedIndex - 1, true);
            return;
        case 2131361946:
            this.gallery.setSelection(this.selectedIndex + 1, true);
            return;
        case 2131361952:
            startAdaptiveLearning();
            return;
        default:
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().getStatistics().trackActivity(getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130903093, container, false);
        this.listView = (ListView) root.findViewById(2131361947);
        this.listView.setOnItemClickListener(this);
        this.gallery = (XGallery) root.findViewById(2131361945);
        // The layout listener is registered here, so cell width is computed after the gallery's
        // first layout pass.
        this.gallery.getViewTreeObserver().addOnGlobalLayoutListener(new GalleryLayoutListener(this));
        this.gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
        this.gallery.setOnGalleryScrollListener(new GalleryScrollListener(this));
        this.textSize = getResources().getDimensionPixelSize(2131296267);
        root.findViewById(2131361943).setOnClickListener(this);
        root.findViewById(2131361944).setOnClickListener(this);
        root.findViewById(2131361946).setOnClickListener(this);
        this.headerView = LayoutInflater.from(getActivity()).inflate(2130903095, null, false);
        this.helpButton = this.headerView.findViewById(2131361952);
        this.helpButton.setOnClickListener(this);
        this.adaptiveTip = this.headerView.findViewById(2131361949);
        this.loadingView = root.findViewById(2131361833);
        this.contentView = root.findViewById(2131361940);
        this.titleView = ((TextView) root.findViewById(2131361799));
        this.titleView.setOnClickListener(this);
        this.scheduleText = ((TextView) root.findViewById(2131361942));
        PracticeSummary practiceSummary = getApp().getDeviceStore().getPracticeSummary(getApp().getAccountInfo().getSubjectId());
        showSubjectTitle(practiceSummary);
        // This applies the same rule as LessonSelectListener: the adaptive tip stays visible only
        // for practice id 2.
        if (practiceSummary == null || practiceSummary.getId() != 2) {
        	this.adaptiveTip.setVisibility(View.GONE);
        }
        this.scheduleText.setText(getApp().getUserProfile().getBookNameBySubject(practiceSummary.getId()));
        return root;
    }

    /**
     * Each future is cancelled and dropped before the fragment is destroyed, so no task holds it
     * afterward.
     */
    @Override
    public void onDestroy() {
        AppUtils.cancelFuture(this.loadTask, true);
        this.loadTask = null;
        AppUtils.cancelFuture(this.scrollTask, true);
        this.scrollTask = null;
        AppUtils.cancelFuture(this.scheduleTask, true);
        this.scheduleTask = null;
        super.onDestroy();
    }

    /**
     * With a header added, the ListView's adapter returns a null item for the header row. The null
     * check skips that row, and only view type 1 rows open a lesson.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        LessonItem lesson = (LessonItem) parent.getAdapter().getItem(position);
        if (lesson != null && lesson.getViewType() == 1) {
            openLesson(lesson);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadSchedule();
    }

    /**
     * After the tip closes, a subject without a book gets the book dialog.
     */
    @Override
    protected void onTipDismissed() {
        if (getUnitCount() <= 0) {
            showBookDialog();
        }
    }
}
