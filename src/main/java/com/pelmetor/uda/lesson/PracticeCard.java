/*
 * Wraps a practice card's JSON object. Typed getters read its keys through the JsonModel base, and
 * a few setters write keys back into the same object. The card's id answers getId, getKey,
 * getTargetId and getItemId, and its kind doubles as the item type. createViewer picks a page view
 * from the session mode, and getShareInfo builds share content from the card title and share link.
 * The mark result and answer duration are stored in the same object, next to the fields that came
 * in with it.
 */
package com.pelmetor.uda.lesson;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.Identifiable;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareContent2;
import com.pelmetor.uda.model.Item;
import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.model.practice.AnswerItem;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.Markable;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.choice.ChoiceQuestionView;
import com.pelmetor.uda.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A view over one JSON object, with the accessors reading its keys. The Answerable members a card
 * does not keep (sequence number, value, user answers, correctness, display text) throw
 * RuntimeException on any call.
 */
public class PracticeCard extends JsonModel implements Identifiable, AnswerItem, Item, Answerable,
        Markable {

    public PracticeCard(JSONObject jo) {
        load(jo);
    }

    /**
     * Returns null for null input rather than an empty card.
     */
    public static PracticeCard fromJson(JSONObject jo) {
        if (jo == null) {
            return null;
        } else {
            return new PracticeCard(jo);
        }
    }

    @Override
    public String getMarkResult() {
        return getString("_mark_result");
    }

    /**
     * Any other mode gives null, so callers must handle a card that has no viewer for the current
     * session.
     */
    @Override
    public PagerItemBase createViewer(PracticeSession session) {
        // these session types are all shown with the choice question view
        switch (session.getMode()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 100001:
            case 100002:
            case 100003:
                return new ChoiceQuestionView();
            default:
                return null;
        }
    }

    @Override
    public void setSeqNum(int unsupportedInt) {
        throw new RuntimeException("method not support");
    }

    @Override
    public void setValue(Object unsupportedObject) {
        throw new RuntimeException("method not support");
    }

    /**
     * The card title is rendered through the app's rich text engine, and the plain text of the
     * result becomes the share title. If rendering returns null, the raw title is used instead.
     * The description is a fixed string resource, and the URL comes from getShareLink.
     */
    @Override
    public ShareContent getShareInfo() {
        ShareContent2 sc = new ShareContent2();
        String title = getCardTitle();
        CharSequence text = App.getInstance().getRichTextEngine().renderString(title);
        if (text != null) {
            title = text.toString();
        }
        sc.setTitle(title);
        String desc = App.getInstance().getString(R.string.description_share_default);
        sc.setDescription(desc);
        sc.setUrl(getShareLink());
        return sc;
    }

    public int getId() {
        return getInt("id");
    }

    @Override
    public void setUserAnswerDuration(int userAnswerDuration) {
        put("user_answer_duration", userAnswerDuration);
    }

    public int getKind() {
        return getInt("kind");
    }

    @Override
    public JSONArray getUserAnswers() {
        throw new RuntimeException("method not support");
    }

    @Override
    public int getUserAnswerDuration() {
        return getInt("user_answer_duration");
    }

    @Override
    public int getSeqNum() {
        throw new RuntimeException("method not support");
    }

    /**
     * Stored under a key with a leading underscore in the same JSON object as the other fields;
     * getMarkResult reads it back.
     */
    @Override
    public void setMarkResult(String markResult) {
        put("_mark_result", markResult);
    }

    @Override
    public boolean isCorrect() {
        throw new RuntimeException("method not support");
    }

    @Override
    public int getItemType() {
        return getKind();
    }

    @Override
    public int getTargetId() {
        return getId();
    }

    /**
     * Every card counts with the same weight of 1, whatever its content.
     */
    @Override
    public int getWeight() {
        return 1;
    }

    @Override
    public int getKey() {
        return getId();
    }

    public int getCardType() {
        return getInt("card_type");
    }

    public String getCardTitle() {
        return getString("card_title");
    }

    public String getContent() {
        return getString("content");
    }

    @Override
    public CharSequence getDisplayText() {
        throw new RuntimeException("method not support");
    }

    /**
     * The raw share_link value goes through UrlUtils.toApiUrl before it is returned, so callers
     * get the converted form, not the stored string.
     */
    public String getShareLink() {
        String link = getString("share_link");
        link = UrlUtils.toApiUrl(link);
        return link;
    }

    /**
     * A constant 2, whatever the card's JSON holds.
     */
    public int getViewType() {
        return 2;
    }

    @Override
    public int getItemId() {
        return getId();
    }
}
