/*
 * Creates or edits a plan event for one date inside a swipe-dismissable screen. The intent gives
 * the date, today's date and, when editing, the event JSON. The user edits the text, with a
 * countdown against 20 characters, and may pick another event type from a popup unless the date is
 * past. Saving trims the text and stores it together with the chosen type, runs EventSaveCallback,
 * and saveAndFinish returns the event JSON as the result. The date view's tag holds the chosen
 * type from setup until submit reads it.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.plan.EventItem;
import com.pelmetor.uda.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class EditorEventActivity extends SwipeDismissActivity implements View.OnClickListener {

    /**
     * Shows the event type, not the date, and its tag carries the type id that submit writes into
     * the event.
     */
    TextView dateView;

    EditText contentEdit;

    TextView countView;

    EventItem event;

    Date date;
    
    /**
     * Compared with date to decide whether the event is in the past; both come from the intent as
     * yyyy-MM-dd.
     */
    private Date today;

    /**
     * Pending save task, cancelled in onDestroy so it does not outlive the screen.
     */
    private Future future;

    PopupWindow popup;
    private ViewGroup popupContent;

    /**
     * True when an event JSON was passed in; a new event is tracked in statistics on open and on
     * save, an edited one is not.
     */
    boolean isEditing;

    private TextWatcher textWatcher = new LengthLimitWatcher(this);

    private View.OnClickListener ruleClickListener = new TagClickListener(this);
    
    private boolean isPastDate() {
        // A date equal to today is not past, so types stay editable for today.
        return date.before(today);
    }

    @Override
    protected void hideInput() {
        hideKeyboard();
    }
    
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }
    
    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(2130903078);
        
        String json = getIntent().getStringExtra("arg_json");
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        try {
            date = sdf.parse(getIntent().getStringExtra("arg_date"));
            today = sdf.parse(getIntent().getStringExtra("arg_today"));
        } catch (ParseException e) {
            Toast.makeText(this, "出错了，请重试~", Toast.LENGTH_SHORT).show();
            finish();
        }

        // A null or empty JSON starts a new event; anything else must parse into an existing one.
        if (json == null || "".equals(json)) {
            isEditing = false;
            event = new EventItem();
        } else {
            isEditing = true;
            try {
                event = EventItem.fromJson(new JSONObject(json));
            } catch (Exception e) {
                Toast.makeText(this, "出错了，请重试~", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        dateView = (TextView)findViewById(R.id.tv_date);

        // The tag is set even for past dates, so submit always finds the current type there.
        dateView.setTag(event.getRule());
        // For past dates the type control is hidden and gets no click listener, so the event keeps
        // its own type.
        if (isPastDate()) {
            dateView.setVisibility(View.INVISIBLE);
        } else {
            dateView.setVisibility(View.VISIBLE);
            dateView.setOnClickListener(this);
            dateView.setText(EventItem.typeName(event.getRule()));
        }

        contentEdit = (EditText)findViewById(R.id.et_content);
        contentEdit.setText(event.getText());
        countView = (TextView)findViewById(R.id.tv_content_count);

        // Trims only when the text begins with a space; " hello " becomes "hello", while "hello "
        // is kept.
        if (contentEdit.getText().toString().startsWith(" ")) {
            contentEdit.setText(contentEdit.getText().toString().trim());
        }
        
        // The counter shows how many of 20 characters are left, so a 3-character text shows 17
        // with the 字 suffix.
        countView.setText((20 - contentEdit.getText().length()) + "字");
        contentEdit.addTextChangedListener(textWatcher);
        contentEdit.setOnFocusChangeListener(new FocusLossListener(this));

        findViewById(R.id.btn_save).setOnClickListener(this);
        
        if (!isEditing) {
            getApp().getStatistics().trackEventCreate(this);
        }
    }

    @Override
    protected void onWindowReady() {
        // Focus and the keyboard are requested once the window is ready, since
        // SwipeDismissActivity starts with the soft input hidden.
        contentEdit.requestFocus();
        
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, 0);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_save:
            submit();
            break;
        case R.id.tv_date:
            showPopup();
            break;
        default:
            break;
        }
    }
    
    private void submit() {
        String thing = contentEdit.getText().toString();

        // Text that is empty after trimming is rejected and the field is cleared; otherwise the
        // trimmed text and the type from the date view's tag are written into the event before
        // saving.
        if (thing != null) thing = AppUtils.trimWhitespace(thing);
        
        if (TextUtils.isEmpty(thing)) {
            Toast.makeText(EditorEventActivity.this, "你什么都没有写哦~", Toast.LENGTH_SHORT).show();
            contentEdit.setText("");
        } else {
            event.setText(thing);
            int tag = (Integer)dateView.getTag();
            event.setRule(tag);
            future = new EventSaveCallback(this).execute(getApp().getTaskExecutor());
        }
    }

    private void showPopup() {
        
        // The keyboard is hidden before the popup so the two do not overlap.
        hideKeyboard();
        
        dateView.setSelected(true);
        // The popup is built once and reused; its items are refilled on every opening because the
        // excluded type can change.
        if (popup == null) initPopup();

        fillPopupItems();
        
        PopupWindowCompat.showAsDropDown(popup, dateView, 0, -3, Gravity.CENTER);
    }
    
    private void initPopup() {
        
        View popupView = getLayoutInflater().inflate(2130903083, null, false);
        
        popupContent = (ViewGroup)popupView.findViewById(R.id.popup_content);
        
        // Every child of the popup content gets the same listener, which tells the items apart by
        // the type stored in their tags.
        int len = popupContent.getChildCount();
        for (int i = 0; i < len; ++i) {
            View v = popupContent.getChildAt(i);
            v.setOnClickListener(ruleClickListener);
        }
        
        // The last argument makes the popup focusable, so it takes touches and back presses while
        // shown.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(getResources().getDrawable(2130837518));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupDismissListener(this));
    }

    // lists every type except the current one
    private void fillPopupItems() {
        // Types are written into children 0, 1, 2 and so on, skipping the current one, so the
        // popup needs at least one child fewer than EventItem.TYPES has entries.
        int i = 0;
        int eventType = event.getRule();
        final int len = EventItem.TYPES.length;
        for (int j = 0; j < len; ++j) {
            if (EventItem.TYPES[j] != eventType) {
                TextView tv = (TextView)popupContent.getChildAt(i++);
                tv.setText(EventItem.typeName(EventItem.TYPES[j]));
                tv.setTag(EventItem.TYPES[j]);
            }
        }
    }

    final void saveAndFinish() {
        if (!isEditing) {
            getApp().getStatistics().trackEventSaved(this);
        }
        Intent intent = getIntent();
        // The saved event goes back to the caller as JSON under res_event on the launching intent.
        intent.putExtra("res_event", event.toJson());
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    protected void onDestroy() {
        // Cancels a save that is still running before the activity is torn down.
        AppUtils.cancelFuture(future, true);
        future = null;
        super.onDestroy();
    }
}
