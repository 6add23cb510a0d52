/*
 * A practice page for a question whose children are themselves questions, shown one at a time in a
 * swipeable pager. When the parent question is ready, it takes the children from its tree node,
 * asks the hosting activity (as a filter) which child indices to show, and builds a pager adapter
 * over them. Pager positions map to child indices through that list, or one-to-one when it is
 * null. Next and previous move within the pager until the first or last shown child, then report
 * that the outer page must change. Enter and leave calls bracket both the parent and the current
 * child.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.practice.Filterable;
import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.render.OnUserAnswerChangeListener;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.model.question.render.PracticeWithChildRender;
import com.pelmetor.uda.ui.activity.practice.PracticeBaseActivity;
import com.pelmetor.uda.ui.view.practice.HackyViewPager;

import java.util.HashMap;
import java.util.List;

public class PracticeWithChildFragment extends PracticeFragment {
	
	private List<Question> mChildren;
	private HackyViewPager mChildContainer;
	private ChildAdapter mChildAdapter;
	private PracticeWithChildRender mRender;
	private int mCurrentDisplayedChildPosition = 0;
	
	
	/**
	 * Maps display position to child index; null means every child is shown in order. For example,
	 * [1, 4] shows child 1 at position 0 and child 4 at position 1.
	 */
	private List<Integer> mFilteredChildIndices;
	/**
	 * Set when the child at display position 0 was entered early by
	 * enterFirstQuestionWhenFocusGainedIfNecessary, so gotoChildPosition neither enters it twice
	 * nor forgets to leave it.
	 */
	private boolean mIsFirstQuestionEntered = false;
	
	public static PracticeFragment newInstance(int idx,int displayMode) {
		PracticeWithChildFragment f = new PracticeWithChildFragment();
		return f.bindArguments(f,idx,displayMode);
	}

	@Override
	protected void onQuestionReady(Question q) {
		TreeNode node = (TreeNode) q;
		mChildren = (List) node.getChildren();
		// Read before the adapter is built, because getCount and instantiateItem both depend on
		// it.
		mFilteredChildIndices = getFilter().getFilteredIndices(getQuestionIndex());
		super.onQuestionReady(q);
		mRender = (PracticeWithChildRender) getRender();
		mChildContainer = (HackyViewPager) mRender.getChildContainer();
		mChildAdapter = new ChildAdapter();
		mChildContainer.setAdapter(mChildAdapter);
		// Applies a position that gotoChildPosition only stored while the pager did not exist yet.
		gotoChildPosition(mCurrentDisplayedChildPosition);
	}
	
	
	@Override
	public void enterFirstQuestionWhenFocusGainedIfNecessary() {
		PracticeBaseActivity activity = ((PracticeBaseActivity)getActivity());
		// Only the fragment that the activity reports as current enters its questions.
		if(activity.getCurrentFragment() == this){
			if(isQuestionReady()){
				enter(getQuestion());
				// Enters the first shown child even if the pager is elsewhere; the pager is then
				// moved back to position 0 to match.
				enter(mChildren.get(convertDisplayIndex2ChildIndex(0)));
				mIsFirstQuestionEntered = true;
				if(mChildContainer != null){
					int displayIdx = getCurrentDispalyedIndex();
					if(displayIdx != 0){
						mChildContainer.setCurrentItem(0);
						mRender.rebindViewWhenChildChange(getCurrentChild(), getCurrentAnswerableIndex());						
					}
				}
			}
		}
	}

	@Override
	protected void enterCurrentQuestion() {
		enter(getCurrentChild());
	}
	
	@Override
	protected void leaveCurrentQuestion(){
		leave(getCurrentChild());
	}
	
	@Override
	public void onEnter(){
		enter(getQuestion());
		enterCurrentQuestion();
	}
	
	@Override
	public void onLeave(){
		leave(getQuestion());
		leaveCurrentQuestion();
	}
	
	@Override
	public boolean gotoNext(){
		// The current child is left before the pager moves, so getCurrentChild still returns the
		// outgoing child. At the last shown child, only the parent is left and true is returned so
		// the caller changes page.
		boolean shouldChangePage = on2Next();
		leaveCurrentQuestion();
		if(!shouldChangePage){
			 int idx = mChildContainer.getCurrentItem() + 1;
			 mChildContainer.setCurrentItem(idx,true);
			 enterCurrentQuestion();
		}else{
			 leave(getQuestion());
		}		
		mRender.rebindViewWhenChildChange(getCurrentChild(),getCurrentAnswerableIndex());
		return shouldChangePage;
	}

	

	@Override
	protected boolean on2Next() {
		// With three shown children, this is true only at display position 2.
		return getCurrentDispalyedIndex() == mChildAdapter.getCount() - 1;
	}
	
	@Override
	public boolean gotoPrevious(){
		// Mirrors gotoNext: at display position 0, the parent is left and true is returned instead
		// of moving.
		boolean shouldChangePage = on2Previous();
		leaveCurrentQuestion();
		if(!shouldChangePage){
			 int idx = mChildContainer.getCurrentItem()-1;
			 mChildContainer.setCurrentItem(idx,true);
			 enterCurrentQuestion();
		}else{
			leave(getQuestion());	
		}
		mRender.rebindViewWhenChildChange(getCurrentChild(), getCurrentAnswerableIndex());
		return shouldChangePage;
	}

	@Override
	public void gotoChildPosition(int position){
		 mCurrentDisplayedChildPosition = position;
		 if(mChildContainer!=null){
			 // A child missing from the filtered list falls back to display position 0.
			 int idx = convertChildIndex2DisplayIndex(position);
			 int preIdx = mChildContainer.getCurrentItem();
			 mChildContainer.setCurrentItem(idx);
			 mRender.rebindViewWhenChildChange(getCurrentChild(), getCurrentAnswerableIndex());
			 // The stored position is reset to the first shown child, so a later onQuestionReady
			 // restarts there rather than at the requested child.
			 mCurrentDisplayedChildPosition = convertDisplayIndex2ChildIndex(0);
			 PracticeFragment f = ((PracticeBaseActivity) getActivity()).getCurrentFragment();
			 // When the pager did not move, the child is entered only if the early first-child
			 // entry has not already done so. When it did move, that early entry is left first.
			 if(preIdx == idx){
				 if(!mIsFirstQuestionEntered && f == this){
					 enterCurrentQuestion();
				 }
				 mIsFirstQuestionEntered = false;
			 }else{
				 if(mIsFirstQuestionEntered){
					 leave(mChildren.get(convertDisplayIndex2ChildIndex(0)));
					 mIsFirstQuestionEntered = false;
				 }
				 if(f == this){
				     enterCurrentQuestion();
				 }				 
			 }
		 }
	}
	
	@Override
	public int getCurrentDisplayedChildPosition(){
		return getCurrentDispalyedIndex();
	}
	
	@Override
	public int getCurrentAnswerableIndex() {
		int i = getCurrentDispalyedIndex();
		int ci = convertDisplayIndex2ChildIndex(i);
		return ci;
	}
	@Override
	protected boolean on2Previous() {
		return getCurrentDispalyedIndex() == 0;
	}
	 
	@Override
	public void setDisplayMode(int mode){
		super.setDisplayMode(mode);
		// Only the displayed page's render is updated here; pages created later take the mode in
		// instantiateItem.
		mChildAdapter.getRender(getCurrentDispalyedIndex()).setDisplayMode(mode);
	}
	
	
	@Override
	public boolean isFirstChild() {
		return getCurrentDispalyedIndex() == 0;
	}
	
	@Override
	public boolean isLastChild(){
		return getCurrentDispalyedIndex() == mChildAdapter.getCount() - 1;
	}
	
	protected int getCurrentDispalyedIndex(){
		return mChildContainer.getCurrentItem();
	}
	
	protected Question getCurrentChild(){
		int position = mChildContainer.getCurrentItem();
		int idx = convertDisplayIndex2ChildIndex(position);
		return mChildren.get(idx);
	}
	
	protected int convertChildIndex2DisplayIndex(int position){
		int idx ;
		if(mFilteredChildIndices == null){
			idx = position;
		}else{
			// Reverse lookup; for [1, 4], child 4 gives display position 1.
			idx = mFilteredChildIndices.indexOf(position);
			if(idx == -1){
				idx = 0;
			}
		}
		return idx;
	}
	
	protected int convertDisplayIndex2ChildIndex(int position){
		int idx;
		if(mFilteredChildIndices == null){
			idx = position;
		}else{
			// A position beyond the filtered list's end throws IndexOutOfBoundsException.
			idx = mFilteredChildIndices.get(position);
		}
		return idx;
	}
	
	@Override
	public PagerAdapter getChildAdapter() {
		return mChildAdapter;
	}
	
	private Filterable getFilter(){
		return ((Filterable)getActivity());
	}
	
	@SuppressLint("UseSparseArrays") 
	protected class ChildAdapter extends PagerAdapter {

		/**
		 * Renders keyed by display position, added in instantiateItem and removed in destroyItem,
		 * so getRender returns null for pages not currently created.
		 */
		HashMap<Integer, PracticeRender> mReferenceMap = new HashMap<Integer, PracticeRender>();

		public ChildAdapter() {
			mReferenceMap.clear();
		}
		
		PracticeRender getRender(int activePostion){
			return mReferenceMap.get(activePostion);
		}
		
		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the page view itself as the key object.
			return v == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int idx = convertDisplayIndex2ChildIndex(position);
			final Question q = mChildren.get(idx);
			PracticeRender childRender = q.getPracticeRender();
			childRender.setDisplayMode(getDisplayMode());
			View childView = childRender.getView(LayoutInflater.from(getActivity()), container);
			container.addView(childView);
			childRender.bindView(q);
			// Each answer change stores the answer on this child question and forwards its
			// correctness to the fragment's listener, when one is set.
			childRender.setOnUserAnswerChangeListener(new OnUserAnswerChangeListener(){

				@Override
				public void onUserAnswerChange(String answer,
						boolean answeredBefore) {
					@SuppressWarnings("rawtypes")
					Answerable x = (Answerable)q;
					x.setUserAnswers(answer);
					if(getOnUserAnsweredListener()!=null){
						getOnUserAnsweredListener().onUserAnswered(answer, x.isUserAnswerCorrect(),answeredBefore);
					}
				}
			});
			mReferenceMap.put(position, childRender);			
			return childView;
		}	


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mReferenceMap.remove(position);
		}

		@Override
		public int getCount() {
			// Uses the filtered size when a filter list exists, otherwise the number of children,
			// or 0 before the children are loaded.
			int count ;
			if(mFilteredChildIndices == null){
				if(mChildren == null){
					count = 0;
				}else{
					count = mChildren.size();
				}
			}else{
				count = mFilteredChildIndices.size();
			}
			return count;
		}
	}

}
