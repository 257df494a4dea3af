package com.bridador.rch.Entity;

/**
 * An evaluation waiting for my score (/survey/need/deal): feedback id and the person assessed.
 */
public class WaitForScoreEntity {
    private String id;
    private String assessed;
    private String name;

    public String getId() {
        return id;
    }

    public String getAssessed() {
        return assessed;
    }

    public String getName() {
        return name;
    }
}
