/*
 * Holds one ranking row: position, score, name, avatar URL and title. All are set through plain
 * setters; there is no parsing here.
 */
package com.pelmetor.uda.rank;

public class RankEntry {

    /**
     * Stays -1 until setPosition is called, so a position that was never set reads as -1.
     */
    private int position = -1;
    private int score;
    private String name;
    private String avatarUrl;
    private String title;

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public int getScore() {
        return score;
    }
}
