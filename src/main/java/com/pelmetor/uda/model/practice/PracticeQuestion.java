package com.pelmetor.uda.model.practice;

/** One answerable question of a finished practice, as the result list shows it. */
public class PracticeQuestion {
    private String path;
    private CharSequence content;
    private int id;
    private Object answer;
    private int questionType;
    private int subjectId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public CharSequence getText() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return id;
    }

    public int getSubjectId() {
        return subjectId;
    }

    /** The 1-based position of the page the question is on, from its path ("/2/1" gives 3). */
    public int getIndex() {
        String p = path.replaceFirst("^/+", "");
        return Integer.parseInt(p.contains("/") ? p.substring(0, p.indexOf('/')) : p) + 1;
    }

    /** Whether the stored answer was right. */
    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public boolean isCorrect() {
        return Boolean.TRUE.equals(answer);
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
