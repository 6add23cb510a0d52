/*
 * Pages through a lesson's cards in a ViewPager and offers buttons to collect or share the card on
 * screen. onCreate takes the card id list as a JSON string, along with the lesson id, subject,
 * title and start index, from the intent or from saved state on recreation. onSaveInstanceState
 * writes the same keys back. currentCard finds the fragment on screen through the fragments sparse
 * array, keyed by page position, and collect and share both act on that card and do nothing when
 * it is null.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.lesson.PracticeCard;
import com.pelmetor.uda.ui.fragment.schedule.SectionDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionPagerActivity extends BaseActivity implements View.OnClickListener {
    private int lessonId;
    private int subject;
    private String title;
    private int currentIndex;
    List cardIds;
    private ViewPager pager;
    SparseArray fragments = new SparseArray();

    protected void collect() {
        PracticeCard card = currentCard();
        if (card != null) {
            new CollectTask(this, card).execute(getApp().getTaskExecutor());
        }
    }

    /**
     * Each close through finish reports RESULT_OK, which LessonDetailActivity answers by reloading
     * the lesson.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    protected void share() {
        PracticeCard card = currentCard();
        if (card != null) {
            ShareHelper.share(this, card, ShareHelper.getCallback());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are handed to ShareHelper with the same callback that share passes when
        // sharing starts.
        ShareHelper.handleResult(data, requestCode, ShareHelper.getCallback());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_shopping:
                collect();
                break;

            case R.id.button_more:
                share();
                break;

            case R.id.button_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableListening();

        String cardJson;
        if (savedInstanceState != null) {
            cardJson = savedInstanceState.getString("_card_id_list");
            lessonId = savedInstanceState.getInt("arg_lesson_id");
            subject = savedInstanceState.getInt("_subject");
            title = savedInstanceState.getString("arg_target_title");
            currentIndex = savedInstanceState.getInt("_current");
        } else {
            Intent intent = getIntent();
            cardJson = intent.getStringExtra("_card_id_list");
            lessonId = intent.getIntExtra("arg_lesson_id", 0);
            subject = intent.getIntExtra("_subject", 0);
            title = intent.getStringExtra("arg_target_title");
            currentIndex = intent.getIntExtra("_current", 0);
        }

        // Expects an array like [{"card_id":12},{"card_id":15}], which gives cardIds [12, 15]. An
        // entry without card_id adds 0, and a parse error keeps the ids read up to that point.
        try {
            this.cardIds = new ArrayList();
            JSONArray arr = new JSONArray(cardJson);
            int l = arr.length();
            for (int i = 0; i < l; i++) {
                cardIds.add(arr.getJSONObject(i).optInt("card_id"));
            }
        } catch (JSONException e) {
            // IGNORE
        }

        setContentView(R.layout.activity_section_pager);
        TextView titleView = (TextView) findViewById(R.id.title);
        // Titles longer than 12 characters are cut to their first 12 characters followed by "...",
        // so a 15-character title loses its last 3 characters.
        title = title.length() > 12 ? TextUtils.substring(title, 0, 12) + "..." : title;
        getApp().getRichTextEngine().display(titleView, title);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_shopping).setOnClickListener(this);
        findViewById(R.id.button_more).setOnClickListener(this);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new SectionPagerAdapter(this, getSupportFragmentManager()));
        // Opens on the page of the item tapped in the lesson list.
        pager.setCurrentItem(currentIndex);

        getApp().getStatistics().onSectionPagerCreated(this);
    }

    @Override
    protected void onDestroy() {
        fragments.clear();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("arg_target_title", title);
        outState.putInt("arg_lesson_id", lessonId);
        outState.putInt("_subject", subject);
        outState.putInt("_current", currentIndex);
        try {
            JSONArray arr = new JSONArray();
            // Rebuilds the same JSON shape that onCreate parses, so recreation restores the card
            // list.
            for (Integer i : (List<Integer>) cardIds) {
                JSONObject json = new JSONObject();
                json.put("card_id", i);
                arr.put(json);
            }
            outState.putString("_card_id_list", arr.toString());
        } catch (JSONException e) {
            // IGNORE
        }
    }

    /**
     * Returns null when the array holds no fragment for the current page.
     */
    public PracticeCard currentCard() {
        int pos = pager.getCurrentItem();
        SectionDetailFragment fragment = (SectionDetailFragment) fragments.get(pos);
        return fragment == null ? null : fragment.getCard();
    }

    public int getSubject() {
        return subject;
    }

    public int getLessonId() {
        return lessonId;
    }
}
