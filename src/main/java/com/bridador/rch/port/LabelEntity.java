package com.bridador.rch.port;

/**
 * A label a worker can tick for the resume (tab/tablist).
 */
public class LabelEntity {
    private String tabid;
    private String tabname;
    private boolean selected;

    public String getTabid() {
        return tabid;
    }

    public String getTabname() {
        return tabname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
