/*
 * Edits the daily gain text for one day inside a swipe-dismissable screen. The intent gives the
 * day and the gain JSON; the text field starts with the gain's text, and a watcher keeps the
 * character count up to date. Pressing save trims the text, rejects it when empty, and otherwise
 * stores it in the gain and runs GainSaveCallback. A save still running is cancelled when the
 * activity is destroyed.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.plan.DailyGain;
import com.pelmetor.uda.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorGainActivity extends SwipeDismissActivity implements View.OnClickListener {

    TextView countView;
    
    EditText contentEdit;
    
    Date day;
    
    DailyGain gain;

    /**
     * Keeps countView in step with the text while the user types.
     */
    private TextWatcher textWatcher = new ContentCountWatcher(this);

    private Future future;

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
        // Each opening is tracked as a gain creation, whether or not the gain already has text.
        getApp().getStatistics().trackGainCreate(this);
        
        setContentView(2130903079);
        
        // The watcher is attached before the initial text is set, so setting that text also goes
        // through it.
        contentEdit = (EditText)findViewById(R.id.et_content);
        contentEdit.addTextChangedListener(textWatcher);
        
        countView = (TextView)findViewById(R.id.tv_content_count);
        
        findViewById(R.id.btn_save).setOnClickListener(this);
    
        String strDay = getIntent().getStringExtra("arg_day");
        String gainJson = getIntent().getStringExtra("arg_gain_json");
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        try {
            day = sdf.parse(strDay);
        } catch (ParseException e) {
            Toast.makeText(this, "出错了，请重试~", Toast.LENGTH_SHORT).show();
            finish();
        }
        
        try {
            // The gain JSON is required: a parse failure shows an error toast and calls finish.
            gain = DailyGain.fromJson(new JSONObject(gainJson));
        } catch (JSONException e) {
            Toast.makeText(this, "出错了，请重试~", Toast.LENGTH_SHORT).show();
            finish();
        }
        
        // Fills the field with the gain's existing text so saving edits it rather than replacing
        // it with nothing.
        contentEdit.setText(gain.getText());
        
        contentEdit.setOnFocusChangeListener(new GainFocusListener(this));
    }
    
    @Override
    protected void onWindowReady() {
        contentEdit.requestFocus();
        
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, 0);
    }

    /**
     * Only the save button uses this listener, so every click is treated as a save.
     */
    @Override
    public void onClick(View v) {
        String content = contentEdit.getText().toString();

        // Text that trims to nothing is rejected and the field cleared; otherwise the trimmed text
        // replaces the gain's text before the save task starts.
        if (content != null) content = AppUtils.trimWhitespace(content);

        if (content == null || content.length() == 0) {
            Toast.makeText(EditorGainActivity.this, "你还没有写什么哦~", Toast.LENGTH_SHORT).show();
            contentEdit.setText("");
        } else {
            gain.setText(content);
            future = new GainSaveCallback(this).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a save that is still in flight is cancelled and cleared; a finished future is left
        // as is.
        if (future != null && !future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }
}
