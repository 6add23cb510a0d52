package com.pelmetor.uda.model.question.render;

import android.support.v4.view.ViewPager;

import com.pelmetor.uda.model.question.Question;

/**
 * 带子题的练习渲染器
 * 
 */
public interface PracticeWithChildRender extends PracticeRender {
	/**
	 * 在调用 View#bindView() 方法后，调用此方法可获得子题容器
	 */
	ViewPager getChildContainer();

	/**
	 * 当子题改变时，渲染器要做一些重新绑定工作
	 */
	public void rebindViewWhenChildChange(Question childQuestion, int pos);
}
