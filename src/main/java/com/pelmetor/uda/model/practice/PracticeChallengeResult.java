/*
 * Adds to a practice result a star count, an experience gain from correct answers, and ranked
 * users parsed from the "qq_users" array of the same JSON the parent keeps.
 */
package com.pelmetor.uda.model.practice;

import com.pelmetor.uda.model.ucenter.RankUser;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeChallengeResult extends PracticeResult {

    public static final int XP_PER_CORRECT = 10;

    public static final String KEY_QQ_RANK_USERS = "qq_users";
    private static final String TAG = "PracticeChallengeResult";

    private int starCount;
    private boolean mHasQQRank;
    private List<RankUser> mQQRankUsers;

    public PracticeChallengeResult(JSONObject json) {
        super(json);

        setStarCount(json.optInt("star"));
        JSONArray rankUserArray = json.optJSONArray(KEY_QQ_RANK_USERS);
        // The flag is raised as soon as the array is non-empty, even if every entry then fails to
        // parse, so hasQQRank can be true while getQQRankUserList is null.
        if (null != rankUserArray && rankUserArray.length() > 0) {
            setHasQQRank(true);
            int len = rankUserArray.length();

            for (int i = 0; i < len; i++) {
                try {
                    // An entry whose parsing throws JSONException is skipped and the loop goes on
                    // to the next one.
                    addQQRankUser(RankUser.create(rankUserArray.optJSONObject(i)));
                } catch (JSONException e) {
                }
            }

        }
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public int getXPIncrease() {
        // Uses the inherited correctCount, which this constructor does not set; with 7 correct
        // answers the gain is 70.
        return getCorrectCount() * XP_PER_CORRECT;
    }

    public void setHasQQRank(boolean has) {
        mHasQQRank = has;
    }

    public boolean hasQQRank() {
        return mHasQQRank;
    }

    public List<RankUser> getQQRankUserList() {
        return mQQRankUsers;
    }

    /**
     * Null users are ignored, and the list is created on the first add, so the getter returns null
     * until then.
     */
    public void addQQRankUser(RankUser user) {
        if (null != user) {
            if (null == mQQRankUsers) {
                mQQRankUsers = new LinkedList<RankUser>();
            }
            mQQRankUsers.add(user);
        }
    }
}
