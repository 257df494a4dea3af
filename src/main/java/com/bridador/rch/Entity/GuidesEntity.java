/*
 * Holds one guide image entry: an id, an ordering number and a picture URL, each stored as text
 * with a plain getter and setter.
 */
package com.bridador.rch.Entity;

public class GuidesEntity {

    /**
     * id : 主健id
     * ordernum : 排序数
     * picurl : 图片url
     */

    private String id;
    /**
     * The ordering number is stored as text. Comparing it as a string would put "10" before "9",
     * so it must be parsed to get numeric order.
     */
    private String ordernum;
    private String picurl;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getId() {
        return id;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getPicurl() {
        return picurl;
    }
}
