/*
 * Top level of the area tree, filled from JSON with id, name, code and its child cities; every
 * field has a getter and none has a setter.
 */
package com.bridador.rch.view.wheelPicker;

import java.util.List;

/** 省份（city.json 里是期望工作地，只有 name 和 code），children 是下属城市。 */
public class Province {
    private String id;
    private String name;
    private String code;
    private List<City> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<City> getChildren() {
        return children;
    }
}
