/*
 * Lists one lesson's pieces and lets the user open them in a section pager or start a practice on
 * the lesson's first special piece. onCreate reads the lesson id and title, wires the views and
 * calls loadLesson, which runs a LessonDetailLoader on the app's task executor. showLesson stores
 * the resulting LessonPlan and attaches the list adapter. A RESULT_OK return from the section
 * pager reloads the lesson, and a preference counter of opened sections decides when to ask for a
 * rating.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.navigation.ExternalNavigator;
import com.pelmetor.uda.lesson.LessonPlan;
import com.pelmetor.uda.lesson.PieceItem;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String title;
    private TextView titleView;
    private ListView listView;
    LessonPlan lesson;
    int lessonId;
    private Future loadTask;
    final SparseIntArray sparseCounts = PieceItem.kindIconMap();
    private BaseAdapter adapter = new LessonListAdapter(this);
    TextView subtitleView;
    View emptyView;

    private TextView startPracticeButton;

    /**
     * Passes the pager the subject, the title, the lesson id and the tapped position as its
     * starting page. It also passes the card id of every regular piece as a JSON string such as
     * [{"card_id":7},{"card_id":9}], which SectionPagerActivity parses back into its id list.
     */
    private void openSection(PieceItem piece, int index) {
        Intent intent = new Intent(this, SectionPagerActivity.class);
        intent.putExtra("_subject", getApp().getAccountInfo().getSubjectId());
        intent.putExtra("arg_target_title", title);
        intent.putExtra("arg_lesson_id", lesson.getPlanId());
        intent.putExtra("_current", index);
        try {
            JSONArray array = new JSONArray();
            for (PieceItem item : (List<PieceItem>) lesson.getRegularPieces()) {
                JSONObject json = new JSONObject();
                json.put("card_id", item.getCardId());
                array.put(json);
            }
            intent.putExtra("_card_id_list", array.toString());
        } catch (JSONException e1) {
            // IGNORE
        }
        // Request code 128 is matched in onActivityResult to reload the lesson.
        startActivityForResult(intent, 128);

        // Counts section openings in preferences, and onActivityResult reads this count to decide
        // on a rating prompt. For example, the third opening stores 3, so the next return to this
        // screen calls rateApp.
        int ct = getApp().getPreferences().getInt("section_detail_view_count");
        getApp().getPreferences().setInt("section_detail_view_count", ct + 1);
    }

    /**
     * Stores the plan first because openSection and startPractice read it through the lesson
     * field. The practice button is made visible only when the plan has at least one special
     * piece.
     */
    void showLesson(LessonPlan lesson) {
        this.lesson = lesson;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        List<PieceItem> specialItemList = lesson.getSpecialPieces();
        if (specialItemList != null && specialItemList.size() > 0) {
            startPracticeButton.setVisibility(View.VISIBLE);
            startPracticeButton.setText(R.string.button_start_learn);
        }
    }

    /**
     * Opens QuestionInitActivity in practice mode 6, with the first special piece's id as the
     * practice type; if there is no special piece, nothing happens.
     */
    protected void startPractice() {
        PieceItem specialItem = (PieceItem) AppUtils.firstOrNull(lesson.getSpecialPieces());
        if (specialItem != null) {
            Intent intent = new Intent(this, QuestionInitActivity.class);
            intent.putExtra("_subject", getApp().getAccountInfo().getSubjectId());
            intent.putExtra("_practice_mode", 6);
            intent.putExtra("_practice_type", specialItem.getPieceId());
            intent.putExtra("_practice_title", specialItem.getTitle());
            startActivity(intent);
        }
    }

    /**
     * Cancels any loader still running before starting a new one, so loadTask tracks only the
     * latest load.
     */
    protected void loadLesson() {
        AppUtils.cancelFuture(loadTask, true);
        loadTask = new LessonDetailLoader(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 128 && resultCode == RESULT_OK) {
            loadLesson();
        }

        // Runs after every result, not only request 128, so the prompt appears when the count is
        // exactly 3, 100 or 200.
        int ct = getApp().getPreferences().getInt("section_detail_view_count");
        if (ct == 3 || ct == 100 || ct == 200) {
            ExternalNavigator.rateApp(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;

            case R.id.button_action:
                startPractice();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableListening();
        getApp().getStatistics().onLessonDetailCreated(this);
        setContentView(R.layout.activity_lesson);

        // On recreation the saved id and title are restored; on a fresh start they come from the
        // intent, with 0 as the id when the extra is missing.
        if (savedInstanceState != null) {
            lessonId = savedInstanceState.getInt("arg_lesson_id", 0);
            title = savedInstanceState.getString("arg_title");
        } else {
            lessonId = getIntent().getIntExtra("arg_lesson_id", 0);
            title = getIntent().getStringExtra("arg_title");
        }

        findViewById(R.id.button_back).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        startPracticeButton = (TextView) findViewById(R.id.button_action);
        startPracticeButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);

        subtitleView = (TextView) findViewById(R.id.text1);
        findViewById(R.id.button_back).setOnClickListener(this);

        loadLesson();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
    }

    /**
     * The clicked position doubles as the pager's starting index.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PieceItem item = (PieceItem) parent.getAdapter().getItem(position);
        openSection(item, position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("arg_lesson_id", lessonId);
        outState.putString("arg_title", title);
    }
}
