/*
 * Renders a reading question whose passage is not shown inline but in a full-screen popup. Tapping
 * the lookup view slides the popup in, and tapping the passage or the hide view slides it out.
 * getView builds the holder and popup and, after layout, sizes the popup to the space from the
 * view's top to the bottom of the screen. bindView writes the source, the kind-labelled
 * instruction and the passage. rebindViewWhenChildChange writes the current child's stem, with the
 * kind label prefixed when no instruction is shown. getView must run before the other methods.
 */
package com.pelmetor.uda.model.question.render.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.impl.QuestionReading;
import com.pelmetor.uda.model.question.render.OnUserAnswerChangeListener;
import com.pelmetor.uda.model.question.render.PracticeWithChildRender;
import com.pelmetor.uda.util.IntentUtils;
import com.pelmetor.uda.util.Utils;

import java.util.List;

public class PracticeReadingRender implements PracticeWithChildRender {

	private ViewHolder mHolder;
	private int mDisplayMode = MODE_DO;

	@Override
	public View getView(LayoutInflater inflater, final ViewGroup container) {
		final View v = inflater.inflate(R.layout.practice_reading, container, false);
		mHolder = new ViewHolder();
		mHolder.intoHolder(v);
		v.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						// The window position is only known after layout, which is why the height
						// is computed in this callback rather than right after inflating.
						int[] location = new int[2];
						v.getLocationInWindow(location);
						IntentUtils.removeOnGlobalLayoutListener(v, this);
						DisplayMetrics dm = v.getContext().getResources().getDisplayMetrics();
						// Example: a 1920 px screen with the view's top at y=300 gives a 1620 px
						// popup.
						int height = dm.heightPixels - location[1];
						mHolder.articlePanel.setHeight(height);
					}
				});
		return v;
	}

	@Override
	public void bindView(Question q) {
		mHolder.bindView((QuestionReading) q);
	}

	@Override
	public void onFocusChange(boolean hasFocus) {
	}

	private class ViewHolder implements View.OnClickListener {
		TextView source;
		TextView instruction;
		TextView stem;
		View lookup;
		PopupWindow articlePanel;

		View hide;
		TextView article;

		View root;
		View articleRoot;

		ViewPager childContainer;

		Animation showAnim;
		Animation hideAnim;

		/**
		 * Set while the hide animation runs so a second tap does not restart it; it is cleared
		 * only after the popup is dismissed.
		 */
		boolean isAnimate = false;

		/**
		 * Saved in bindView so that rebindViewWhenChildChange can prefix each child stem with the
		 * same label.
		 */
		String kindName;

		/**
		 * Bound to the thread that creates the holder and used to dismiss the popup once the hide
		 * animation ends.
		 */
		Handler handler = new Handler();

		void intoHolder(View root) {
			this.root = root;
			source = (TextView) root.findViewById(R.id.source);
			instruction = (TextView) root.findViewById(R.id.instruction);
			stem = (TextView) root.findViewById(R.id.stem);
			lookup = (View) root.findViewById(R.id.lookup);
			lookup.setOnClickListener(this);

			childContainer = (ViewPager) root.findViewById(R.id.child_pager);
			// The popup is built here, before bindView, because bindView writes into the article
			// TextView created inside the popup.
			buildArticlePanel(source.getContext());
		}

		void bindView(QuestionReading q) {
			List<String> sources = q.getOriginList();
			// Only the first origin is shown; a null or empty list hides the source row.
			if(sources == null || sources.size() == 0){
				source.setVisibility(View.GONE);
			}else{
				source.setText(sources.get(0));
			}
			// A kind name K with sequence number 2 gives "(K2)", and its length marks the end of
			// the coloured span.
			kindName = "(" + q.getKindName() + q.getSequesnceNum() + ")";
			String in = q.getInstruction();
			int color = source.getContext().getResources()
					.getColor(R.color.tip_color);
			int end = kindName.length();
			
			// A null, empty or "[]" instruction is hidden without trimming;
			// rebindViewWhenChildChange checks this visibility to decide whether to add the label
			// to the child stem.
			if(in == null||"".equals(in) || "[]".equals(in)){
				instruction.setVisibility(View.GONE);
			}else{
				in = kindName + in;
				Spannable s = new SpannableString(in);
				s.setSpan(new ForegroundColorSpan(color), 0, end,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				instruction.setText(s);
			}
			article.setText(Utils.getDisplayText(q.getStem()));
		}

		@SuppressLint("InflateParams")
		public void buildArticlePanel(Context context) {
			// Inflated with no parent because the PopupWindow becomes the owner of this content
			// view.
			View content = LayoutInflater.from(context).inflate(
					R.layout.reading_article, null);
			article = (TextView) content.findViewById(R.id.article);
			article.setOnClickListener(this);
			hide = (View) content.findViewById(R.id.hide);
			hide.setOnClickListener(this);

			articleRoot = content;
			articlePanel = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			// A transparent background and animation style 0 leave showing and hiding to the
			// showAnim and hideAnim view animations below.
			articlePanel.setBackgroundDrawable(new ColorDrawable(0));
			articlePanel.setOutsideTouchable(true);
			articlePanel.setAnimationStyle(0);

			showAnim = AnimationUtils.loadAnimation(context, R.anim.pop_show);
			hideAnim = AnimationUtils.loadAnimation(context, R.anim.pop_hide);
			hideAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Dismissal is posted rather than run inside the callback, and isAnimate is
					// reset only then, so hideArticle ignores taps until the popup is gone.
					handler.post(new Runnable() {
						@Override
						public void run() {
							articlePanel.dismiss();
							isAnimate = false;
						}
					});
				}
			});
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.article:
				hideArticle();
				break;
			case R.id.lookup:
				showArticle();
				break;
			case R.id.hide:
				hideArticle();
				break;
			default:
				break;
			}
		}

		void showArticle() {
			// The popup is placed at the bottom of the window that holds root, then the view
			// animation slides its content in.
			articlePanel.showAtLocation(root, Gravity.BOTTOM, 0, 0);
			articleRoot.startAnimation(showAnim);
		}

		void hideArticle() {
			if (!isAnimate) {
				isAnimate = true;
				articleRoot.startAnimation(hideAnim);
			}
		}
	}

	@Override
	public ViewPager getChildContainer() {
		return mHolder.childContainer;
	}

	@Override
	public void setDisplayMode(int mode) {
		mDisplayMode = mode;
	}

	@Override
	public int getDisplayMode() {
		return mDisplayMode;
	}

	@Override
	public void setOnUserAnswerChangeListener(OnUserAnswerChangeListener l) {
	}

	@Override
	public void rebindViewWhenChildChange(Question childQuestion, int pos) {
		// By default the child stem is shown as plain converted text with no label.
		CharSequence stem = Utils.getDisplayText(childQuestion.getStem());
		Spannable ss = new SpannableString(stem);
		//单独阅读
		if(mHolder.instruction.getVisibility() == View.GONE){
			stem = TextUtils.concat(mHolder.kindName, stem);
			int color = mHolder.stem.getContext().getResources()
					.getColor(R.color.tip_color);
			int end = mHolder.kindName.length();
			
			DisplayMetrics dm = mHolder.stem.getContext().getResources().getDisplayMetrics();
			int textSize = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm)+0.5);
			ss = new SpannableString(stem);
			ss.setSpan(new ForegroundColorSpan(color), 0, end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(textSize), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		mHolder.stem.setText(ss);
	}
}
