package com.bridador.rch.Entity;

/**
 * The activity shown once at start (initialize/activity): its picture, title and link.
 */
public class ShowApplyEntity {
    private String imageurl;
    private String title;
    private String linkurl;

    public String getImageurl() {
        return imageurl;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkurl() {
        return linkurl;
    }
}
