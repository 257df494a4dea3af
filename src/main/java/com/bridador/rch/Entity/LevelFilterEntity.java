package com.bridador.rch.Entity;

/**
 * A manager level offered by the company's filter (initialize/morefilter).
 */
public class LevelFilterEntity {
    private int id;
    private String levelname;

    public int getId() {
        return id;
    }

    public String getLevelname() {
        return levelname;
    }
}
