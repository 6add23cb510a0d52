/*
 * Base fragment for one question screen; subclasses supply the content view and how a question is
 * drawn into it. onCreate looks the question up in the app's question repository by the
 * "_question" id, and onSaveInstanceState writes that id back under the same key. onCreateView
 * returns an empty container and keeps the subclass's content view aside. onActivityCreated either
 * binds at once or asks the answer service for the subject and chapter, and QuestionLoadCallback
 * then calls setQuestion. setQuestion swaps the content view into the container and binds the
 * question and the buttons; button clicks go to QuestionClickListener, which reads the shared
 * question field.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.fragment.BaseFragment;

/**
 * 问题界面，这是个基础类，所有的问题类型可以继承它实现。
 * 该类使用构造时候提供的question信息显示他的内容。
 */
public abstract class AbstractQuestionFragment extends BaseFragment
{
	//构造，提供这个对象的创建。
	public static Fragment createFragment(String questionId)
	{
		// The Question chooses the concrete fragment type; the repository lookup must find the id,
		// since createFragment is called on its result directly.
		return App.getInstance().getQuestionRepository().get(questionId).createFragment();
	}
	
	//绑定界面中的按钮。
	private void bindButtons()
	{
		// Runs only from setQuestion, after the view exists; the close and share buttons must be
		// in the layout, while the favorite button is optional.
		closeButton = getView().findViewById(R.id.close_button);
		closeButton.setOnClickListener(clickListener);
		getView().findViewById(R.id.share_button).setOnClickListener(clickListener);

		View star = getView().findViewById(R.id.favorite_button);
		if (star != null)
		{
			star.setSelected(getQuestion().isFavorite());
			star.setOnClickListener(clickListener);
		}
	}

	//各类问题自己思考如何显示。
	abstract protected View createContentView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState);
	
	//输出名称
	@Override
	public String getName()
	{
		return "QuestionFragment";
	}
	
	//给这个问题一个序号。
	abstract protected void onQuestionIndex(int index);

	//绑定Question的View，显示各个问题不同的内容。
	abstract protected void bindQuestionView(View contentView, Question question);

	protected void setQuestion(Question question)
	{
		// A previously shown question's positive index carries over to the newly loaded one, so a
		// reload keeps its position: old index 3 and loaded index -1 gives index 3, then
		// onQuestionIndex(3). An old index of 0 is not carried over.
		int index = (this.question == null) ? -1 : this.question.getIndex();
		if (index > 0)
		{
			question.setIndex(index);
		}

		this.question = question;
		ViewGroup contentFrame = (ViewGroup) getView();
		// Clearing first lets setQuestion run more than once: on a second call contentView is
		// detached from the container before being added again, and ViewGroup.addView throws for a
		// view that still has a parent.
		contentFrame.removeAllViews();
		contentFrame.addView(contentView);

		bindQuestionView(contentView, this.question);
		bindButtons();

		int qindex = this.question.getIndex();
		// -1 means no index, so onQuestionIndex is skipped; any other value, including 0, is
		// passed on.
		if (qindex != -1)
		{
			onQuestionIndex(qindex);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// A question whose answer is already filled in is bound at once; otherwise the whole
		// subject and chapter are loaded first, and binding happens later in the callback.
		if (!TextUtils.isEmpty(question.getAnswer()))
		{
			setQuestion(question);
		}
		else
		{
			getApp().getAnswerService().load(question.getSubjectId(), question.getChapterId(),
				new QuestionLoadCallback(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ShareHelper.handleResult(data, requestCode, ShareHelper.getCallback());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		disableEvents();
		
		String questionID;
		
		// First creation reads the id from the arguments; after recreation it reads the id saved
		// by onSaveInstanceState.
		if (savedInstanceState == null)
		{
			questionID = getArguments().getString("_question");
		}
		else
		{
			questionID = savedInstanceState.getString("_question");
		}
		
		question = getApp().getQuestionRepository().get(questionID);
		
		// Failing here means every later method can use question without a null check.
		if (question == null)
		{
			throw new RuntimeException("question not found");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The returned container stays empty until setQuestion adds contentView; the content view
		// must contain content_scroller.
		View contentFrame = inflater.inflate(R.layout.fragment_question_container, container, false);
		contentView = createContentView(inflater, container, savedInstanceState);
		// Applies a hideAnswer call made before the view existed.
		if (answerHidden)
		{
			contentView.findViewById(R.id.content_scroller).setVisibility(View.GONE);
		}
		return contentFrame;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		getApp().getAnswerService().cancel();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (question != null)
		{
			outState.putString("_question", question.getId());
		}
	}

	/**
	 * Works before or after view creation: the flag covers the earlier case, the null check the
	 * later one.
	 */
	public void hideAnswer()
	{
		answerHidden = true;
		if (contentView != null)
		{
			contentView.findViewById(R.id.content_scroller).setVisibility(View.GONE);
		}
	}

	protected Question getQuestion()
	{
		return question;
	}

	//关闭按钮。
	private View closeButton;

	//问题内容
	private View contentView;

	//问题是否被强制隐藏。
	private boolean answerHidden = false;

	//问题本身。
	Question question;

	//点击事件监听
	private View.OnClickListener clickListener = new QuestionClickListener(this);
}
