/*
 * Leaf of the area tree: a district's id and name, read-only.
 */
package com.bridador.rch.view.wheelPicker;

/** 区县。 */
public class Country {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
