package com.bridador.rch.Entity;

/**
 * A years-of-service choice of the talent filter (initialize/serviceyear).
 */
public class ServiceYearEntity {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
