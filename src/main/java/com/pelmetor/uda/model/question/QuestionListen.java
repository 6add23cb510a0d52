/*
 * Models a question carrying audio clips and child item questions, and acts as a tree parent whose
 * children are those items. The JSON constructor builds the items once through the subclass hook
 * getChildItems, after super(obj) has stored the props it reads; the no-arg constructor leaves
 * them null. Audios are parsed lazily and cached. The abstract, fragment, practice fragment and
 * renderer are replaced with listen-specific ones.
 */
package com.pelmetor.uda.model.question;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.question.impl.QuestionListenItem;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.model.question.render.impl.PracticeListenRender;
import com.pelmetor.uda.ui.fragment.practice.PracticeWithChildFragment;
import com.pelmetor.uda.ui.fragment.question.ListenFragment;
import com.pelmetor.uda.util.Utils;

import java.util.List;

import org.json.JSONObject;

public abstract class QuestionListen extends QuestionParent {

	public static final String KEY_AUDIOS = "audios";
	public static final String KEY_QUESTIONS = "questions";
	
	private List<QuestionAudio> audioList;
    
	//子题目
    private List<QuestionListenItem> items;
    
    public QuestionListen() {
    }

    public QuestionListen(JSONObject obj) {
        super(obj);
        items = getChildItems();
    }

    public List<QuestionListenItem> getChildQuestionList() {
        return items;
    }

    /**
     * Parsed from audios on the first call and cached, so later changes to the props are not
     * reflected here.
     */
    public List<QuestionAudio> getAudioList() {
    	if (audioList == null){
    		audioList = jsonArrayToModelList(KEY_AUDIOS, QuestionAudio.class);
    	}
        return audioList;
    }
    
    @Override
    public void generateAbstract(int maxLen) {
    	QuestionAudio audio = Utils.getFirstValue(getAudioList());
    	if (audio != null){
    		CharSequence audioText = Utils.getDisplayText(audio.getText());
    		if (audioText != null){
    			mAbstractText = audioText.subSequence(0, Math.min(maxLen, audioText.length()));
    		}
    	}
    }
    
    protected abstract List<QuestionListenItem> getChildItems();
    
    @Override
    public Fragment getFragment() {
    	return ListenFragment.newInstance(this);
    }
    
    @Override
	protected PracticeRender generatePracticeRender() {
		return new PracticeListenRender();
	}
    
    @Override
    public Fragment getPracticeFragment(int idx, int displayMode) {
		return PracticeWithChildFragment.newInstance(idx, displayMode);
	}
    
    @Override
    public List<? extends TreeNode> getChildren() {
    	return items;
    }
}
