/*
 * Pages through inventory cards in a JellyViewPager, one InventoryFragment per page, and lets the
 * user mark each card as familiar or not familiar. The cards arrive as a JSON array string of id
 * and status objects and are written back in the same form on save, so marked statuses survive
 * recreation. Each mark submits an InventoryStatusTask on the app's serial executor and moves the
 * pager; marking on the last page also shows a completion dialog. Base-class hooks get guide popup
 * positions and steps from here, and back asks for confirmation.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.inventory.InventoryItem;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.inventory.InventoryFragment;
import com.pelmetor.widget.JellyViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryPagerActivity extends BaseActivity implements View.OnClickListener{

    private JellyViewPager pager;
    int abstractId;
    int source;
    /**
     * Holds InventoryItem objects in pager order; recordStatusAndAdvance indexes it by the pager's
     * current position.
     */
    List cards;
    TextView counterView;
    /**
     * Total card count, used only when source is 1 to number the counter against the whole set
     * rather than this list.
     */
    int cardsCount;

    /**
     * Only the starting position; once the pager exists, its current item is what gets saved.
     */
    private int currentItem;
    public Dialog completionDialog;

    private Future loadTask;

    /**
     * Maps pager position to InventoryFragment; read by isCurrentFragmentLoaded and cleared in
     * onDestroy.
     */
    SparseArray fragments = new SparseArray();

    private void showCompletionDialog() {
        // The dialog is created once and reused, but its content and listener are re-set on every
        // call.
        if (completionDialog == null) {
            completionDialog = new Dialog(this, R.style.dialog_transparent);
        }
        completionDialog.setContentView(R.layout.dialog_complete_practice);
        // Not cancelable, so back presses and outside taps do not close it.
        completionDialog.setCancelable(false);
        TextView txt1                               = (TextView) completionDialog.findViewById(R.id.title);
        txt1.setText("全部学完啦");
        TextView txt2                               = (TextView) completionDialog.findViewById(R.id.content);
        txt2.setText("纵横江湖这些年，少侠是最最棒哒");
        TextView txt3                               = (TextView) completionDialog.findViewById(R.id.btn);
        txt3.setText("去学新哒");
        ImageView img                               = (ImageView) completionDialog.findViewById(R.id.img);
        img.setImageResource(R.drawable.anim_complete_practice);
        completionDialog.findViewById(R.id.btn).setOnClickListener(new CompletionDialogClickListener(this));

        try {
            // The isShowing check keeps repeated calls from showing it twice, and any exception
            // from show is ignored.
            if (!completionDialog.isShowing()) {
                completionDialog.show();
            }
        } catch (Exception e) {}
    }

    @Override
    protected boolean isCurrentFragmentLoaded() {
        // The current page counts as loaded only if its fragment is registered and already has
        // data.
        InventoryFragment f = (InventoryFragment)fragments.get(pager.getCurrentItem());
        return f != null && f.getData() != null;
    }

    @Override
    protected int[] getGuideOffsets() {
        // Fills three groups of seven ints, one per guide hint: x, y, width, height, 0, gravity,
        // and an integer constant.
        int[] location = new int[2];
        int[] p = new int[21];
        pager.getLocationOnScreen(location);

        // Hints sit at 1/6, at 1/2 minus 50 px, and at 5/6 of the pager width, each half the pager
        // height above its top. A 600x800 pager at (0,200) gives x = 100, 250 and 500, and y =
        // -200.
        p[0] = location[0] + pager.getWidth() / 6;
        p[1] = location[1] - pager.getHeight() / 2;
        p[2] = pager.getWidth();
        p[3] = pager.getHeight();
        p[4] = 0;
        p[5] = Gravity.BOTTOM;
        p[6] = 2131427614;

        p[7] = location[0] + pager.getWidth() / 2 - 50;
        p[8] = location[1] - pager.getHeight() / 2;
        p[9] = pager.getWidth();
        p[10] = pager.getHeight();
        p[11] = 0;
        p[12] = Gravity.BOTTOM;
        p[13] = 2131427613;

        p[14] = location[0] +  5 * pager.getWidth() / 6;
        p[15] = location[1] - pager.getHeight() / 2;
        p[16] = pager.getWidth();
        p[17] = pager.getHeight();
        p[18] = 0;
        p[19] = Gravity.BOTTOM;
        p[20] = 2131427615;

        return p;
    }

    @Override
    public void bindGuideButton(PopupWindow popup, View container) {
        View itemView = pager.findViewFromObject(pager.getCurrentItem());
        container.setOnClickListener(new GuideStartListener(this, itemView, popup));
    }

    @Override
    public void onGuideAction(int step, PopupWindow popup, View container) {
        // Step 1 clicks the card's not-familiar control and arms step 2. Step 2 only re-arms the
        // container. Step 3 clicks familiar and closes the popup.
        View item = pager.findViewFromObject(pager.getCurrentItem());
        switch (step) {
            case 1:
                item.findViewById(R.id.item_not_familiar).performClick();
                container.setOnClickListener(new GuideStepOneListener(this, popup));
                break;
            case 2:
                container.setOnClickListener(new GuideStepTwoListener(this,item, popup));
                break;
            case 3:
                item.findViewById(R.id.item_familiar).performClick();
                popup.dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A new dialog is made on each press and super.onBackPressed is not called, so leaving
        // depends on ExitConfirmClickListener.
        Dialog dialog = new Dialog(this, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_normal);

        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new ExitConfirmClickListener(this, dialog));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new ExitCancelClickListener(this, dialog));

        try{
            dialog.show();
        } catch (Exception e) {}
    }

    /**
     * familiarity is 1 for familiar and 2 for not familiar, as passed by onClick.
     */
    private void recordStatusAndAdvance(int familiarity) {
        // Checked before recording; with 5 pages, position 4 satisfies 4 >= 4 and shows the
        // dialog, yet that card is still recorded below.
        if (pager.getCurrentItem() >= pager.getAdapter().getCount() -1) {
            showCompletionDialog();
        }

        InventoryItem item = (InventoryItem)cards.get(pager.getCurrentItem());
        item.setStatus(familiarity);
        InventoryStatusTask task = new InventoryStatusTask(this, item);
        // Only the latest Future is kept in loadTask; earlier status submissions are not tracked.
        loadTask = task.submit(getApp().getSerialExecutor());

        pager.showPre();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_familiar:
                recordStatusAndAdvance(1);
                break;
            case R.id.btn_not_familiar:
                recordStatusAndAdvance(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGuide();
        String idStr;
        if (savedInstanceState != null) {
            idStr = savedInstanceState.getString("_inventory_id_list");
            currentItem = savedInstanceState.getInt("_current_item");
            abstractId = savedInstanceState.getInt("abstract_id");
            source = savedInstanceState.getInt("_from");
            cardsCount = savedInstanceState.getInt("cards_count");
        } else {
            Intent intent = getIntent();
            idStr = intent.getStringExtra("_inventory_id_list");
            currentItem = intent.getIntExtra("_current_item", 0);
            abstractId = intent.getIntExtra("abstract_id", 0);
            source = intent.getIntExtra("_from", 0);
            cardsCount = intent.getIntExtra("cards_count", 0);
        }

        try {
            cards = new ArrayList();
            JSONArray array = new JSONArray(idStr);
            // cards is created before parsing, so malformed JSON leaves the items parsed up to the
            // error.
            for(int i = 0, s = array.length(); i < s; i++) {
                InventoryItem inventory = new InventoryItem();
                // optInt yields 0 when a key is absent.
                inventory.setId(array.getJSONObject(i).optInt("id"));
                inventory.setStatus(array.getJSONObject(i).optInt("status"));
                cards.add(inventory);
            }
        } catch (JSONException e) {

        }

        setContentView(R.layout.activity_inventory_pager);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_not_familiar).setOnClickListener(this);
        findViewById(R.id.btn_familiar).setOnClickListener(this);

        pager = (JellyViewPager)findViewById(R.id.pager);
        pager.setAdapter(new InventoryPagerAdapter(this, getSupportFragmentManager()));
        // Restores the saved or requested position before the page listener is attached.
        pager.setCurrentItem(currentItem);
        pager.addOnPageChangeListener(new InventoryPageChangeListener(this));

        counterView = (TextView)findViewById(R.id.title);
        // Shows position + 1 over the list size, e.g. "1/8" at position 0 of 8. With source 1 this
        // is replaced by cardsCount - size + 1 over cardsCount, e.g. 20 total and 8 cards gives
        // "13/20".
        counterView.setText(pager.getCurrentItem() + 1 + "/" + cards.size());
        if (source == 1) {
            counterView.setText(cardsCount - cards.size() + 1 + "/" + cardsCount);
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the position-to-fragment references before the base teardown.
        fragments.clear();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the pager's live position, not the starting currentItem field.
        outState.putInt("_current_item", pager.getCurrentItem());
        outState.putInt("abstract_id", abstractId);
        outState.putInt("_from", source);
        outState.putInt("cards_count", cardsCount);

        // Uses the same id and status keys that onCreate parses, so statuses changed by
        // recordStatusAndAdvance are restored.
        JSONArray array = new JSONArray();
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            InventoryItem item = (InventoryItem)iterator.next();
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", item.getId());
                obj.put("status", item.getStatus());
            } catch (JSONException e) {}
            array.put(obj);
        }

        outState.putString("_inventory_id_list", array.toString());
    }
}
