/*
 * Pairs an enterprise name with its numeric id through plain getters and setters, with no derived
 * values or checks; the id defaults to 0.
 */
package com.bridador.rch.Entity;

public class SearchCompanyNameEntity {

    private String enterprise;
    private int enterpriseid;

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public void setEnterpriseid(int enterpriseid) {
        this.enterpriseid = enterpriseid;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public int getEnterpriseid() {
        return enterpriseid;
    }
}
