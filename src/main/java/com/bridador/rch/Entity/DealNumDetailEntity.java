/*
 * Holds one order comment: its text, a numeric level and a time String. All of them are read
 * through getters only.
 */
package com.bridador.rch.Entity;

/**
 * A comment on a finished order (enterprise/order/comment/list).
 */
public class DealNumDetailEntity {
    private String commentContent;
    /**
     * An int, so a missing level reads as 0.
     */
    private int commentLevel;
    private String commentTime;

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public String getCommentTime() {
        return commentTime;
    }
}
