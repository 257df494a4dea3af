package com.bridador.rch.Entity;

/**
 * A banner picture (initialize/adlist); imageurl is a full URL or a path under IMAGE_URL.
 */
public class BannerEntity {
    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }
}
