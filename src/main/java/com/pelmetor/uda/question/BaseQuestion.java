/*
 * Holds a question as a JSON object and reads and writes its fields by key, covering Question's
 * accessors plus the user's submitted answers, timing and mark text. Keys with a leading
 * underscore, such as _seq_num and _mark_result, hold client-side state. They are written into the
 * same JSON, so toJsonString carries them along. Knowledge points come either from an id list
 * resolved through knowledges_dict or from embedded objects. Share data, viewer and fragment are
 * built from the same fields.
 */
package com.pelmetor.uda.question;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareContent2;
import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.model.QuestionSolution;
import com.pelmetor.uda.ui.fragment.lesson.WebQuestionFragment;
import com.pelmetor.uda.ui.pager.CompositeQuestionView;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseQuestion extends JsonModel implements Question {

    public BaseQuestion() {

    }

    /**
     * Loads the JSON at once; the no-arg constructor does not call load.
     */
    public BaseQuestion(JSONObject pJson) {
        load(pJson);
    }

    public List getRelatedKnowledges() {
        return jsonArrayToModelList("related_knowledges", KnowledgePoint.class);
    }

    /**
     * When knowledges_dict is present, ids from knowledges are looked up in it in array order and
     * unknown ids are dropped: ids [3, 9] with only 3 in the dictionary give a one-element list.
     * An empty dictionary gives null. Without the dictionary, knowledges itself is read as a list
     * of embedded objects.
     */
    public List getKnowledges() {
        List lList;
        if (has("knowledges_dict")) {
            HashMap<Integer, KnowledgePoint> lHashMap = getKnowledgesDict();
            if (lHashMap.size() == 0) {
                lList = null;
            } else {
                lList = new ArrayList();
                JSONArray lKnowledges = getJSONArray("knowledges"); //题目对应的知识点id列表
                for (int i = 0; lKnowledges != null && i < lKnowledges.length(); i++) {
                    int lKey = lKnowledges.optInt(i);
                    if (lHashMap.containsKey(lKey)) {
                        lList.add(lHashMap.get(lKey));
                    }
                }
            }
        } else {
            lList = jsonArrayToModelList("knowledges", KnowledgePoint.class);
        }
        return lList;
    }

    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, KnowledgePoint> getKnowledgesDict() {
        HashMap<Integer, KnowledgePoint> lHashMap = new HashMap<Integer, KnowledgePoint>();
        JSONObject lKnowledgesDict = getJson().optJSONObject("knowledges_dict");
        Iterator<String> lIterator = lKnowledgesDict.keys();
        String lKey;
        JSONObject lPointJson;
        KnowledgePoint lPoint;
        while (lIterator.hasNext()) {
            lKey = lIterator.next();
            lPointJson = lKnowledgesDict.optJSONObject(lKey);
            lPoint = new KnowledgePoint(lPointJson);
            lHashMap.put(Integer.valueOf(lKey), lPoint);
        }
        return lHashMap;
    }

    public Object getCorrectAnswer() {
        return null;
    }

    public Integer getUserAnswer() {
        // Reads only the first entry. A missing entry gives null; optInt gives 0 when it is not numeric.
        JSONArray lJsonArray = getJSONArray("user_answers");
        return lJsonArray == null || lJsonArray.isNull(0) ? null : lJsonArray.optInt(0);
    }

    //<String> 用户提交时的答案记录提示文本
    public String getMarkResult() {
        return getString("_mark_result");
    }

    @Override
    public PagerItemBase createViewer(PracticeSession pSession) {
        // The session is not consulted; every question gets the same composite view.
        return new CompositeQuestionView();
    }

    public void setSeqNum(int sequenceNum) {
        // Stored under an underscore key beside the question's own fields, so it travels with the
        // toJsonString output.
        this.put("_seq_num", sequenceNum);
    }

    @Override
    public void setCollected(boolean collected) {
        put("has_collected", collected);
    }

    @Override
    public ShareContent getShareInfo() {
        // Title and description are fixed resource strings; only the URL depends on this question.
        ShareContent2 shareContent = new ShareContent2();
        shareContent.setTitle(App.getInstance().getString(R.string.shared_check_question_title));
        shareContent.setDescription(App.getInstance().getString(R.string.shared_check_question_content));
        shareContent.setUrl(this.getShareUrl());
        return shareContent;
    }

    public void setUserAnswerDuration(int seconds) {
        this.put("user_answer_duration", seconds);
    }

    @Override
    public void setSeqId(int seqId) {
        this.put("seq_id", seqId);
    }

    @Override
    public void setQuestionId(int questionId) {
        this.put("question_id", questionId);
    }

    public JSONArray getUserAnswers() {
        return this.getJSONArray("user_answers");
    }

    @Override
    public String toJsonString() {
        return getJson().toString();
    }

    public int getUserAnswerDuration() {
        return this.getInt("user_answer_duration");
    }

    /**
     * A malformed string is ignored and user_answers keeps its previous value.
     */
    public void setUserAnswers(String userAnswers) {
        try {
            this.put("user_answers", new JSONArray(userAnswers));
        } catch (JSONException lE) {
        }
    }

    public int getSeqNum() {
        return this.getInt("_seq_num");
    }

    //<String> 用户提交时的答案记录提示文本
    public void setMarkResult(String markResult) {
        this.put("_mark_result", markResult);
    }

    public boolean isCorrect() {
        return this.getCorrectAnswer().equals(this.getUserAnswer());
    }

    @Override
    public int getId() {
        return this.getInt("id");
    }

    @Override
    public int getItemType() {
        // The item type reported to lists is the question kind.
        return this.getKind();
    }

    @Override
    public String getAbstract() {
        return this.getString("abstract");
    }

    @Override
    public int getTargetId() {
        // Target id and key both resolve through getId, so a subclass overriding getId changes all
        // three.
        return this.getId();
    }

    @Override
    public int getKind() {
        return this.getInt("kind");
    }

    @Override
    public boolean isCollected() {
        return this.getBoolean("has_collected");
    }

    @Override
    public int getWeight() {
        return 1;
    }

    @Override
    public int getSeqId() {
        return this.getInt("seq_id");
    }

    @Override
    public int getKey() {
        return this.getId();
    }

    @Override
    public String getKindName() {
        return this.getString("kind_name");
    }

    @Override
    public int getQuestionId() {
        // -1 signals that no question id was stored.
        return this.getInt("question_id", -1);
    }

    @Override
    public String getShareUrl() {
        // With no preview_url, the URL is built from the url.share.question config template.
        // UrlUtils fills in the subject, then {kind} and {id} are replaced: kind 2000 and id 15
        // put 2000 and 15 in their places. A given preview_url is instead turned into an API URL.
        String lUrl = getString("preview_url");
        if (TextUtils.isEmpty(lUrl)) {
            lUrl = UrlUtils.replaceSubjectCode(App.getInstance().getConfig("url.share.question"), AppUtils.getSubjectCategory(this));
            lUrl = lUrl.replace("{kind}", "" + getKind());
            lUrl = lUrl.replace("{id}", "" + getId());
        } else {
            lUrl = UrlUtils.toApiUrl(lUrl);
        }
        return lUrl;
    }

    @Override
    public String getInstruction() {
        return this.getString("instruction");
    }

    @Override
    public String getStemText() {
        // Falls back from stem to stem_text to question_text, choosing by which key is present.
        return has("stem") ? getString("stem") : (has("stem_text") ? getString("stem_text"): getString("question_text"));
    }

    @Override
    public List getOrigins() {
        return this.jsonArrayToStringList("origins");
    }

    @Override
    public Fragment getFragment() {
        // Every question opens in the web question fragment built from this object.
        return WebQuestionFragment.createFragment(this);
    }

    public int getDifficulty() {
        return getInt("difficulty");
    }

    public String getAnalysis() {
        return getString("analysis");
    }

    public List getSolutions() {
        return this.jsonArrayToModelList("solutions", QuestionSolution.class);
    }

    public List getOptions() {
        return this.jsonArrayToModelList("options", Option.class);
    }
}
