package com.torriren.sugar.bean.sugarfriend;

/**
 * The answer to a saved comment: its id and the points it earned.
 */
public class CommentDataBean {
    private String commentId;
    private int score;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
