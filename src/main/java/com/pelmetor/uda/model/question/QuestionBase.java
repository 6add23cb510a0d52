/*
 * Implements the shared behaviour of a question whose data lives in a JSON props object: most
 * getters read one key from it, setters write back, and toJSONString serializes the whole object.
 * Some values are derived on demand: the preview URL, a truncated abstract cached in
 * mAbstractText, and knowledge points resolved through an optional id dictionary. The practice
 * renderer is held weakly and rebuilt through the subclass hook generatePracticeRender. User
 * answers are stored as a JSON array, and getAnswerableCount recurses through tree children to
 * count answers that match a filter mode.
 */
package com.pelmetor.uda.model.question;

import com.pelmetor.uda.question.KnowledgePoint;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.JSONPropModel;
import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.ui.fragment.question.WebViewQuestionFragment;
import com.pelmetor.uda.util.ShareUtil;
import com.pelmetor.uda.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class QuestionBase extends JSONPropModel implements Question {

	/**
	 * Cached abstract; generateAbstract overwrites it, while getAbstract computes it only while it
	 * is empty.
	 */
	protected CharSequence mAbstractText;
	
	protected int sequenceNum;
	
	/**
	 * Held weakly so the renderer can be reclaimed; getPracticeRender rebuilds it once cleared.
	 */
	private WeakReference<PracticeRender> practiceRender;
	
	
	public QuestionBase(){
		
	}
	
	public QuestionBase(JSONObject obj){
		setProps(obj);
	}
	
	/**
	 * An empty stored URL is built from this question, and one without an http or https scheme is
	 * treated as relative, so "/q/5" becomes the configured API server address followed by "/q/5".
	 */
	public String getPreviewUrl() {
		String prevUrl = getString(KEY_PREVIEW_URL);
		if (TextUtils.isEmpty(prevUrl)){
			prevUrl = ShareUtil.buildQuestionPreviewUrl(this);
		}else if(!prevUrl.startsWith("http://") && !prevUrl.startsWith("https://")){
			prevUrl = App.Instance().getConfig("url.server.api") + prevUrl;
		}	
		return prevUrl;
	}
	
	@Override
	public Fragment getFragment() {
		Fragment f = WebViewQuestionFragment.newInstance(this);
		return f;
	}
	
	@Override
	public void setSequenceNum(int idx){
		sequenceNum = idx;
	}
	
	
	@Override
	public int getSequesnceNum(){
		return sequenceNum;
	}
	
	
	@Override
	public int getId() {
		return getInt(KEY_ID);
	}

	/**
	 * Uses the stem, or the kind name when the stem is empty, then keeps at most maxLen
	 * characters, so a 25-character text with maxLen 10 keeps the first 10. maxLen must not be
	 * negative, or subSequence throws.
	 */
	@Override
	public void generateAbstract(int maxLen) {
		String stem = getStem();
		if (TextUtils.isEmpty(stem)){
			mAbstractText = getKindName();
		}else{
			mAbstractText = Utils.getDisplayText(stem);
		}
		
		if (mAbstractText != null){
			mAbstractText = mAbstractText.subSequence(0,Math.min(maxLen, mAbstractText.length()));
		}
	}

	@Override
	public CharSequence getAbstract() {
		// An abstract stored as a JSON object is rendered with its keywords in the main colour;
		// otherwise the same key is read as plain text.
		if (TextUtils.isEmpty(mAbstractText)){
			JSONObject questionAbstract = getObject(KEY_ABSTRACT);
			if (questionAbstract != null){
				QuestionAbstract qa = new QuestionAbstract(questionAbstract);
				qa.setKeyWordsColor(App.Instance().getResources().getColor(R.color.main_color));
				mAbstractText = qa.getDisplayText();
			}else{
				mAbstractText = getString(KEY_ABSTRACT);
			}
		}
		return mAbstractText;
	}

	@Override
	public String getKindName() {
		return getString(KEY_KIND_NAME);
	}

	@Override
	public int getKind() {
		return getInt(KEY_KIND);
	}

	@Override
	public int getFocusItemId() {
		return getInt(KEY_FOCUS_ITEM_ID, -1);
	}
	
	@Override
    public void setFocusItem(int itemId) {
		set(KEY_FOCUS_ITEM_ID,itemId);
    }

	@Override
	public int getDifficulty() {
		return getInt(KEY_DIFFICULTY);
	}
	
	/**
	 * Maps the stored difficulty onto half steps: difficulty 0 gives 0.5 and difficulty 3 gives
	 * 2.0.
	 */
	@Override
	public float getDifficultyDisplayValue() {
		return (getDifficulty() + 1) / 2f;
	}

	@Override
	public String getInstruction() {
		return getString(KEY_INSTRUCTION);
	}

	@Override
	public String getAnalysis() {
		return getString(KEY_ANALYSIS);
	}

	/**
	 * With knowledges_dict present, the ids in knowledges are resolved through it in array order
	 * and unknown ids are skipped, so ids [3,7] with only 3 in the dictionary give one point; an
	 * empty dictionary yields null. Without it, the array itself is parsed into models.
	 */
	@Override
	public List<KnowledgePoint> getKnowledgeList() {
		List<KnowledgePoint> knowledgeList = null;
		if (has("knowledges_dict")){
			HashMap<Integer, KnowledgePoint> dict = getKnowledgeDictionary();
			if (dict.size() != 0){
				knowledgeList = new ArrayList<KnowledgePoint>();
				JSONArray ids = getArray("knowledges");
				for(int i = 0 ; ids != null && i < ids.length() ; i++){
					int id = ids.optInt(i);
					if (dict.containsKey(id)){
						knowledgeList.add(dict.get(id));
					}
				}
			}
		}else{
			knowledgeList =  jsonArrayToModelList("knowledges", KnowledgePoint.class);
		}
		return knowledgeList;
	}

	/**
	 * Same resolution as getKnowledgeList, applied to the related_knowledges ids.
	 */
	@Override
	public List<KnowledgePoint> getReferenceKnowledgeList() {
		List<KnowledgePoint> knowledgeList = null;
		if (has("knowledges_dict")){
			HashMap<Integer, KnowledgePoint> dict = getKnowledgeDictionary();
			if (dict.size() != 0){
				knowledgeList = new ArrayList<KnowledgePoint>();
				JSONArray ids = getArray("related_knowledges");
				for(int i = 0 ; ids != null && i < ids.length() ; i++){
					int id = ids.optInt(i);
					if (dict.containsKey(id)){
						knowledgeList.add(dict.get(id));
					}
				}
			}
		}else{
			knowledgeList =  jsonArrayToModelList("related_knowledges", KnowledgePoint.class);
		}
		return knowledgeList;
	}

	/**
	 * Every key must be a numeric string, or Integer.valueOf throws NumberFormatException; callers
	 * check has("knowledges_dict") first.
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer,KnowledgePoint> getKnowledgeDictionary(){
		HashMap<Integer,KnowledgePoint> dict = new HashMap<Integer,KnowledgePoint>();
		JSONObject map = getProps().optJSONObject("knowledges_dict");
		String key;		
		for(Iterator<?> it = map.keys() ; it.hasNext();){
			key = (String) it.next();
			JSONObject obj = map.optJSONObject(key);
			KnowledgePoint knowledge = new KnowledgePoint(obj);
			dict.put(Integer.valueOf(key),knowledge);
		}
		return dict;
	}
	
	@Override
	public String getStem() {
		return getString(KEY_STEM);
	}

	@Override
	public List<String> getOriginList() {
		return jsonArrayToStringList(KEY_ORIGINS);
	}

	@Override
	public String toJSONString() {
		return getProps().toString();
	}

	
	public Integer getAnswer(){
		return null;
	}

	public Integer getUserAnswer(){
		// Only the first stored answer is returned. An empty array gives null, like a missing one.
		JSONArray userAnswers = getArray(Answerable.KEY_USER_ANSWERS);
		return userAnswers == null || userAnswers.isNull(0) ? null : userAnswers.optInt(0);
	}
	
	
	public int getUserAnswerDuration(){
		return getInt(Answerable.KEY_USER_ANSWER_DURATION);
	}
	
	public void setUserAnswerDuration(int secondes){
		set(Answerable.KEY_USER_ANSWER_DURATION,secondes);
	}
	
	public boolean isUserAnswerCorrect(){
		return getAnswer().equals(getUserAnswer());
	}

	/**
	 * Replaces any stored answers with a one-element array.
	 */
	public void setUserAnswer(Object answer){
		JSONArray userAnswers = new JSONArray();
		userAnswers.put(answer);
		set(Answerable.KEY_USER_ANSWERS,userAnswers);
	}
	
	public JSONArray getUserAnswers(){
		return getArray(Answerable.KEY_USER_ANSWERS);
	}
	
	/**
	 * Expects a JSON array string; on a parse error the stored answers stay as they were.
	 */
	public void setUserAnswers(String answer){
		try {
			JSONArray userAnswers = new JSONArray(answer);
			set(Answerable.KEY_USER_ANSWERS,userAnswers);
		} catch (JSONException e) {
		}
	}
	
	public int getStatus(){
		return getInt(Answerable.KEY_STATUS);
	}
	
	public void setStatus(int status){
		set(Answerable.KEY_STATUS,status);
	}
	
	/**
	 * An answerable question counts 0 or 1 under the filter; a non-leaf tree node sums its
	 * children recursively, so a parent with three answerable children, two of them wrong, gives 2
	 * in wrong mode. Every child must be a Question.
	 */
	public int getAnswerableCount(int filterMode){
		int answerableCount = 1;
		if (this instanceof Answerable){
			Answerable<?> answerable = (Answerable<?>)this;
			// 0 counts every answer, 1 only wrong answers, 2 only correct answers
			switch(filterMode){
			case FILTER_MODE_VIEW_ALL :
				answerableCount = 1;
				break;
			case FILTER_MODE_VIEW_WRONG :
				answerableCount = answerable.isUserAnswerCorrect() ? 0 : 1;
				break;	
			case FILTER_MODE_VIEW_RIGHT :
				answerableCount = answerable.isUserAnswerCorrect() ? 1 : 0;
				break;	
			default :
				// Unknown filter modes throw instead of being counted.
				throw new RuntimeException(String.format("filter mode [%d] not supported",filterMode));
			}
		}else{
			if (this instanceof TreeNode && !((TreeNode)this).isLeaf()){
				answerableCount = 0;
				List<? extends TreeNode> children = ((TreeNode)this).getChildren();
				if (children != null && !children.isEmpty()){
					for(TreeNode child : children){
						answerableCount += ((Question)child).getAnswerableCount(filterMode);
					}
				}
			}
			else{
				// A leaf that cannot be answered has no count to give.
				throw new RuntimeException(String.format("not answerable and is leaf, kind=%d,id=%d", getKind(),getId()));
			}
		}
		return answerableCount;
	}

	@Override
	public int getWrongCount() {
		return getInt(KEY_FILTERED_COUNT);
	}
	
	/**
	 * Matches only this question itself; QuestionParent searches its children instead.
	 */
	public Question findItemById(int id){
        return id == getId() ? this : null;
    }
	
	@Override
    public boolean isCollected(){
        return getBoolean(KEY_IS_COLLECTED);
    }

    @Override
    public final PracticeRender getPracticeRender() {

        // Regenerates when never built or when the weak reference has been cleared.
        if (practiceRender == null || practiceRender.get() == null) {
            practiceRender = new WeakReference<PracticeRender>(generatePracticeRender());
        }
        return practiceRender.get();
    }
    
    @Override
	public Fragment getPracticeFragment(int idx, int displayMode) {
		// No practice fragment by default; subclasses such as QuestionListen supply one.
		return null;
	}

    protected abstract PracticeRender generatePracticeRender();
	
}
