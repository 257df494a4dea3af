/*
 * Wraps a version string together with the list of guide entries that goes with it.
 */
package com.bridador.rch.Entity;

import java.util.List;

public class GuidesResult {

    /**
     * The version is kept as opaque text and never parsed here. The list is stored and returned by
     * reference.
     */
    private String version;
    private List<GuidesEntity> data;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setData(List<GuidesEntity> data) {
        this.data = data;
    }

    public String getVersion() {
        return version;
    }

    public List<GuidesEntity> getData() {
        return data;
    }
}
