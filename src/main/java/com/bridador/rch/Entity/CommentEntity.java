/*
 * Holds one comment: its text, an int level, a time string, three float scores and a source
 * string.
 */
package com.bridador.rch.Entity;

public class CommentEntity {
    private String commentContent;
    private int commentLevel;
    /**
     * commentTime is text; nothing here parses it or checks its format.
     */
    private String commentTime;
    /**
     * confidence, quality and service are floats stored without range checks, so any value,
     * including a negative or NaN, is kept as given.
     */
    private float confidence;
    private float quality;
    private float service;
    private String source;

    /**
     * Setters come before getters, and every field has one plain setter and one plain getter.
     */
    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }

    public void setService(float service) {
        this.service = service;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public float getConfidence() {
        return confidence;
    }

    public float getQuality() {
        return quality;
    }

    public float getService() {
        return service;
    }

    public String getSource() {
        return source;
    }
}
