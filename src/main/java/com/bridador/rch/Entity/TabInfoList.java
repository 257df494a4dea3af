/*
 * Holds one tab's name, count and id as plain values; none of the getters or setters check or
 * change what they store.
 */
package com.bridador.rch.Entity;

public class TabInfoList {
    private String tabName;
    /**
     * Stored as given; this class neither counts nor checks it.
     */
    private int tabNum;
    private int tabid;

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabNum(int tabNum) {
        this.tabNum = tabNum;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabNum() {
        return tabNum;
    }

    public int getTabid() {
        return tabid;
    }
}
