/*
 * Gson-filled city node of the area tree: an id and a name, plus the list of districts beneath it,
 * all read through getters only.
 */
package com.bridador.rch.view.wheelPicker;

import java.util.List;

/** 城市；id 为 "0" 的城市（直辖市）不写进地址，children 是下属区县。 */
public class City {
    private String id;
    private String name;
    private List<Country> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Country> getChildren() {
        return children;
    }
}
