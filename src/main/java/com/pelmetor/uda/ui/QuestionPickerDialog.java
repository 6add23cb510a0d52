/*
 * Full-screen dialog listing the cached questions. Each start loads them on the app's task
 * executor into a QuestionListAdapter. Tapping a row dismisses the dialog and, 300 ms later on the
 * app handler, reports the question through SelectItemRunnable. The confirm button calls
 * onConfirmClicked without dismissing, and the back button only dismisses. cancelAndDismiss also
 * cancels a running load and removes a pending selection report.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.practice.PracticeQuestion;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class QuestionPickerDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Future of the most recent load, cleared by cancelAndDismiss.
	 */
	private Future loadTask;
	/**
	 * Created in onCreate and reused for every row tap.
	 */
	private SelectItemRunnable selectRunnable;

	QuestionPickerListener listener;

	QuestionListAdapter adapter;

	public QuestionPickerDialog(Context context, final int themeResId) {
		super(context, themeResId);
		initDialog();
	}

	protected void initDialog() {

	}

	public void setListener(QuestionPickerListener listener){
		this.listener=listener;
	}

	public void cancelAndDismiss() {
		AppUtils.cancelFuture(loadTask, true);
		loadTask=null;
		App.getInstance().getHandler().removeCallbacks(selectRunnable);
		dismiss();
	}

	@Override
	public void onClick(final View v) {
		switch(v.getId()){
			case R.id.pick_confirm:
				if(listener!=null){
					listener.onConfirmClicked();
				}
				break;
			case R.id.back_button:
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903127);
		Window window=getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		window.setWindowAnimations(2131099678);

		final ListView listView=(ListView) findViewById(R.id.questions_list_view);
		adapter=new QuestionListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		findViewById(R.id.pick_confirm).setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
		selectRunnable=new SelectItemRunnable(this);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent,final View view,final int position,final long id){
		final PracticeQuestion question = (PracticeQuestion) parent.getAdapter().getItem(position);
		if(listener != null){
			selectRunnable.setItem(question);
			// The report runs on the app handler after this method has already called dismiss.
			// With no listener, nothing is posted.
			App.getInstance().getHandler().postDelayed(selectRunnable, 300);
		}
		dismiss();
	}

	@Override
	protected void onStart(){
		super.onStart();
		// A new load starts only when there is none or the previous one has finished, so repeated
		// starts never run two loads at once.
		if(loadTask == null || loadTask.isDone()) {
			loadTask = new LoadQuestionsTask(this)
					.execute(App.getInstance().getTaskExecutor());
		}
	}
}
