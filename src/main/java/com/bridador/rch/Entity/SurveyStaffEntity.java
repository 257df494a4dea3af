package com.bridador.rch.Entity;

/**
 * The signed-in staff member's evaluation card (/survey/staff); show 1, 2 or 3 picks what the card
 * says.
 */
public class SurveyStaffEntity {
    private String name;
    private String dept;
    private String icon;
    private String score;
    private int show;

    public String getName() {
        return name;
    }

    public String getDept() {
        return dept;
    }

    public String getIcon() {
        return icon;
    }

    public String getScore() {
        return score;
    }

    public int isShow() {
        return show;
    }
}
