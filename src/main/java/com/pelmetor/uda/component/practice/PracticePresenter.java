/*
 * Drives one practice screen. createView inflates the layout and attaches a growing top-level
 * PageAdapter, whose pages call back here to load their paths, report selections and hand over
 * nested pagers. A pending path set by loadPath is followed across these callbacks until its page,
 * and then its sub page, is shown. Answers submitted from pages are timed from the page's
 * selection by the ticker and passed to the request handler. pause, resume and destroy drive the
 * ticker and release the pages, loader and handler. The loader must be set before the pager builds
 * its first page.
 */
package com.pelmetor.uda.component.practice;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.Answerable;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Runs a practice: its pages come from the loader by path ("/0", "/1", ...), answers go through
 * the request handler to the store, and the ticker times them.
 */
public class PracticePresenter implements PracticeSession, ComponentItem, AnswerSubmitter, View.OnClickListener {
    protected final FragmentActivity activity;
    private final int mode;
    private final int practiceType;
    private final int subject;
    private final String title;
    private PathLoader loader;
    private PathHandler requestHandler;
    private HandlerTicker ticker;
    private PracticeListener listener;
    private PageAdapter adapter;
    private ViewPager pager;
    private TextView tickerView;
    private String pendingPath;
    private long pageStart;

    public PracticePresenter(FragmentActivity activity, int mode, int subject) {
        // The short form has no practice type (-1) and no title.
        this(activity, mode, -1, subject, null);
    }

    public PracticePresenter(FragmentActivity activity, int mode, int practiceType, int subject, String title) {
        this.activity = activity;
        this.mode = mode;
        this.practiceType = practiceType;
        this.subject = subject;
        this.title = title;
    }

    public void setLoader(PathLoader loader) {
        this.loader = loader;
    }

    public void setRequestHandler(PathHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    public void setTicker(HandlerTicker ticker) {
        this.ticker = ticker;
    }

    public void setListener(PracticeListener listener) {
        this.listener = listener;
    }

    protected int getLayout() {
        return R.layout.practice_review;
    }

    @Override
    public void init() {
        if (ticker != null) {
            ticker.setListener(new Runnable() {
                @Override
                public void run() {
                    long s = ticker.getElapsed() / 1000;
                    // Shows the minutes and seconds of whole ticks: 125000 ms gives "02:05", and
                    // minutes don't wrap, so 3700 s reads "61:40". Relies on createView having
                    // found the ticker view.
                    tickerView.setText(String.format("%02d:%02d", s / 60, s % 60));
                }
            });
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(getLayout(), parent, false);
        TextView titleView = (TextView) root.findViewById(R.id.title);
        // The title and submit views are optional in a layout; the question pager is not.
        if (titleView != null) {
            titleView.setText(title);
        }
        tickerView = (TextView) root.findViewById(R.id.ticker);
        View submit = root.findViewById(R.id.submit);
        if (submit != null) {
            submit.setOnClickListener(this);
        }
        pager = (ViewPager) root.findViewById(R.id.question_pager);
        // Starting at one page lets "/0" load; the total it reports then sets the real count.
        adapter = new PageAdapter(this, this, 1, true);
        pager.setAdapter(adapter);
        return root;
    }

    Future load(String path, PathLoadListener listener) {
        return loader.load(path, listener);
    }

    /** Opens the page at a path such as "/3" or "/3/1"; a path that is no page number opens the first. */
    public void loadPath(String path) {
        // Leading slashes are stripped: "/3/1" becomes "3/1".
        pendingPath = path.replaceFirst("^/+", "");
        showPending();
    }

    /** Moves to the pending page once the pager holds it; its sub page follows in onPagerSet. */
    void showPending() {
        String[] parts = pendingPath == null ? null : pendingPath.split("/");
        // An empty or non-numeric first segment, such as "abc/1", drops the pending path.
        if (parts != null && !(TextUtils.isDigitsOnly(parts[0]) && parts[0].length() > 0)) {
            pendingPath = null;
        } else if (parts != null && Integer.parseInt(parts[0]) < adapter.getCount()) {
            pager.setCurrentItem(Integer.parseInt(parts[0]), false);
            // The path is kept only when it has a sub page for onPagerSet to open.
            pendingPath = parts.length > 1 ? pendingPath : null;
        }
    }

    void onPagerSet(ComponentPager page, ViewPager child) {
        if (pendingPath != null) {
            String[] parts = pendingPath.split("/");
            // Matches the page by its top-level id. A non-numeric sub segment still clears the
            // path and leaves the nested pager where it is.
            if (parts.length > 1 && page.getPageId() == Integer.parseInt(parts[0])) {
                if (TextUtils.isDigitsOnly(parts[1]) && parts[1].length() > 0) {
                    child.setCurrentItem(Integer.parseInt(parts[1]), false);
                }
                pendingPath = null;
            }
        }
    }

    void onPageSelected(PageAdapter pages, int position) {
        // Marks the start time for the next submitted answer. Nested adapters reset it too, but
        // only the top level reaches the listener.
        pageStart = ticker == null ? 0 : ticker.getElapsed();
        if (pages == adapter && listener != null) {
            listener.onPageSelected(position, adapter.getCount());
        }
    }

    /** Applies the answer to the page shown at the path, then has the handler store it. */
    @Override
    public void submit(String path, final ViewCallback callback) {
        // Time spent since the page was selected: elapsed 45000 and pageStart 30000 give 15000 ms;
        // without a ticker the value is 0.
        final int millis = (int) (ticker == null ? 0 : ticker.getElapsed() - pageStart);
        ViewCallback timed = new ViewCallback() {
            @Override
            public void onReset() {
                callback.onReset();
            }

            @Override
            public void apply(Object target) {
                callback.apply(target);
                // A zero duration, as in an untimed practice, leaves the stored duration
                // unchanged.
                if (target instanceof Answerable && millis > 0) {
                    ((Answerable) target).setUserAnswerDuration(millis);
                }
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        };
        // Only pages the pagers currently hold are searched, so a page scrolled out of memory is
        // not updated here, though the handler still gets the path.
        ComponentPager page = find(getChildren(), path);
        if (page != null && page.getData() != null) {
            timed.apply(page.getData());
        }
        if (requestHandler != null) {
            requestHandler.handle(path, timed);
        }
    }

    /**
     * Searches depth-first over each page and its nested pages, comparing full paths such as
     * "/3/1".
     */
    private ComponentPager find(List<ComponentItem> items, String path) {
        for (ComponentItem item : items) {
            ComponentPager page = (ComponentPager) item;
            if (path.equals(page.getHref())) {
                return page;
            }
            ComponentPager child = find(page.getChildren(), path);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        onSubmit();
    }

    /** The submit button of the screen. */
    protected void onSubmit() {
    }

    @Override
    public void pause() {
        if (ticker != null) {
            ticker.stop();
        }
    }

    @Override
    public void resume() {
        if (ticker != null) {
            ticker.start();
        }
    }

    @Override
    public void destroy() {
        // The ticker is stopped first so it doesn't post after the screen is gone.
        pause();
        // Releasing the pages pauses their viewers and makes them ignore late loads.
        for (ComponentItem page : getChildren()) {
            ((ComponentPager) page).release();
        }
        if (loader != null) {
            loader.release();
        }
        if (requestHandler != null) {
            requestHandler.release();
        }
    }

    @Override
    public boolean onBackPressed() {
        activity.finish();
        return true;
    }

    @Override
    public List<ComponentItem> getChildren() {
        // Valid only after createView has made the adapter.
        return adapter.getPages();
    }

    @Override
    public ComponentItem getParent() {
        return null;
    }

    @Override
    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public AnswerSubmitter getAnswerSubmitter() {
        return this;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public int getKind() {
        // The kind is the mode; in the same way, the course id is the subject and the unit id is
        // the practice type.
        return mode;
    }

    @Override
    public int getPracticeType() {
        return practiceType;
    }

    @Override
    public int getSubject() {
        return subject;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getPageId() {
        // Returns 0 until a top-level page has become primary.
        return adapter == null || adapter.getPrimary() == null ? 0 : adapter.getPrimary().getPageId();
    }

    @Override
    public int getCourseId() {
        return subject;
    }

    @Override
    public int getUnitId() {
        return practiceType;
    }
}
