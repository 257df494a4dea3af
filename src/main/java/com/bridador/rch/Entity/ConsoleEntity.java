package com.bridador.rch.Entity;

/**
 * A tile of the console (console): its title, icon, badge count, type and the uri it opens.
 */
public class ConsoleEntity {
    private String title;
    private String icon;
    private int count;
    private int type;
    private String uri;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
