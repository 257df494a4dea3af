/*
 * Holds one prize with a String id, a name and a picture URL, all read through getters only, so
 * unset ones stay null.
 */
package com.bridador.rch.Entity;

/**
 * A prize of a worker (info/worker/prizeinfolist, enterprise/prizeinfo/list).
 */
public class HonorEntity {
    private String id;
    private String prizename;
    private String imageurl;

    public String getId() {
        return id;
    }

    public String getPrizename() {
        return prizename;
    }

    public String getImageurl() {
        return imageurl;
    }
}
