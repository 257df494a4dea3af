/*
 * Holds one scored evaluation. Every member, the score included, is a String, so numeric use needs
 * parsing by the caller.
 */
package com.bridador.rch.Entity;

/**
 * An evaluation I have scored (/survey/surveyed).
 */
public class MyGradeEntity {
    private String id;
    private String assessed;
    private String name;
    private String score;

    public String getId() {
        return id;
    }

    public String getAssessed() {
        return assessed;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
