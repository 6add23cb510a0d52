package com.pelmetor.uda.model.step;

import com.pelmetor.uda.App;
import com.pelmetor.uda.lesson.PracticeCard;
import com.pelmetor.uda.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adaptive-learning step (url.api.al.item.get/.submit): kind 1 holds a lesson card, kind 2 a
 * question, kind 0 ends the session and is read as an AlResult. Status 0 means no further task.
 */
public class AlStep extends JsonModel {
    private Object content;
    private String path;

    public static AlStep fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AlStep step = json.optInt("step_kind") == 0 ? new AlResult() : new AlStep();
        step.load(json);
        JSONObject content = json.optJSONObject("content");
        if (content != null && step.getType() == 1) {
            step.content = new PracticeCard(content);
        } else if (content != null && step.getType() == 2) {
            step.content = App.getInstance().getQuestionFactory().parseJson(content);
        }
        return step;
    }

    public static AlStep fromJsonObject(JSONObject json) {
        return fromJson(json);
    }

    public static AlStep fromJsonString(String json) {
        try {
            return json == null ? null : fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public int getType() {
        return getInt("step_kind");
    }

    public int getStatus() {
        return getInt("status");
    }

    public String getAdaptiveId() {
        return getString("adaptive_id");
    }

    public String getKey() {
        return getAdaptiveId() + "/" + getInt("index");
    }

    /** The card or question of this step; the user's answers are written into it. */
    public Object getContent() {
        return content;
    }

    public Object getAnswer() {
        return content;
    }

    public Object getQuestion() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The step with its content as it stands now, answers included. */
    public String toJsonString() {
        if (content instanceof JsonModel) {
            put("content", ((JsonModel) content).getJson());
        }
        return toJson();
    }
}
