package com.bridador.rch.view.wheelPicker;

import java.util.List;

/** assets 里 area.json / city.json 的根：{"data":[省份...]}，由 Gson 解析。 */
public class Area {
    private List<Province> data;

    public List<Province> getData() {
        return data;
    }
}
