/*
 * Pairs a chat icon URL with a manager's display name, using plain getters and setters.
 */
package com.bridador.rch.Entity;

public class HuanXinEntity {

    //环信url
    private String huanxinIcon;
    //客户经理姓名
    private String  name;

    public String getHuanxinIcon() {
        return huanxinIcon;
    }

    public void setHuanxinIcon(String huanxinIcon) {
        this.huanxinIcon = huanxinIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
