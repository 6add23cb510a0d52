/*
 * Parses a user's ranking profile: join date, total and monthly scores, rank, prize and reward
 * text, a monthly-exam flag, a description and the week's tasks. fromJson reads the fields one
 * after another. It uses strict getters for required keys and optString for the optional text.
 * Each entry of week_tasks is handed to WeekTask.fromJson.
 */
package com.pelmetor.uda.rank;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankProfile {

    private List weekTasks;
    private Date dateJoined;
    private int totalScore;
    private int monthlyScore;
    private int rank;
    private String prizeInfo;
    private String monthlyRewardInfo;
    private boolean monthlyExamed;
    private String description;

    public static RankProfile fromJson(JSONObject jo) throws JSONException {
        RankProfile entry = new RankProfile();
        // A date_joined value that the yyyy-MM-dd pattern can't parse throws ParseException, and
        // the catch stores the current time instead. So dateJoined is never null after fromJson.
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd")
                    .parse(jo.optString("date_joined"));
            entry.setDateJoined(d);
        } catch (ParseException e) {
            entry.setDateJoined(new Date());
        }
        // These five keys are required: a missing or mistyped one throws JSONException, and no
        // profile is returned.
        entry.setTotalScore(jo.getInt("total_score"));
        entry.setMonthlyScore(jo.getInt("monthly_score"));
        entry.setRank(jo.getInt("rank"));
        entry.setPrizeInfo(jo.getString("prize_info"));
        entry.setMonthlyExamed(jo.getBoolean("monthly_examed"));
        // optString always returns a non-null string, so description and monthlyRewardInfo are
        // never null after fromJson.
        entry.setDescription(jo.optString("description"));
        entry.setMonthlyRewardInfo(jo.optString("monthly_reward_info"));

        List tasks = new LinkedList();
        // A missing week_tasks array throws, and so does any task that fails to parse. The profile
        // therefore gets a complete task list or none at all.
        JSONArray ja = jo.getJSONArray("week_tasks");
        int len = ja.length();
        for (int i = 0; i < len; i++) {
            WeekTask t = WeekTask.fromJson(ja.getJSONObject(i));
            tasks.add(t);
        }
        entry.setWeekTasks(tasks);

        return entry;
    }

    public Date getDateJoined() {
        return dateJoined;
    }

    public void setDateJoined(Date dateJoined) {
        this.dateJoined = dateJoined;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setMonthlyScore(int monthlyScore) {
        this.monthlyScore = monthlyScore;
    }

    public int getMonthlyScore() {
        return monthlyScore;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public String getPrizeInfo() {
        return prizeInfo;
    }

    public void setPrizeInfo(String prizeInfo) {
        this.prizeInfo = prizeInfo;
    }
    
    public String getMonthlyRewardInfo() {
    	return monthlyRewardInfo;
    }
    
    public void setMonthlyRewardInfo(String monthlyRewardInfo) {
    	this.monthlyRewardInfo = monthlyRewardInfo;
    }

    public void setMonthlyExamed(boolean monthlyExamed) {
        this.monthlyExamed = monthlyExamed;
    }

    public List getWeekTasks() {
        return weekTasks;
    }

    public void setWeekTasks(List weekTasks) {
        this.weekTasks = weekTasks;
    }

    public String getDescription() {
        return description;
    }
}
