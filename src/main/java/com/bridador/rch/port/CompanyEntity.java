/*
 * Holds a login name and user type as plain strings. They are set through setters after the
 * no-argument constructor and stay null until then.
 */
package com.bridador.rch.port;

public class CompanyEntity {

    private String loginname;
    private String usertype;

    public CompanyEntity() {

    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getUsertype() {
        return usertype;
    }
}
