/*
 * Holds a login name and user type, the same shape as CompanyEntity. Both are plain strings set
 * after the no-argument constructor and are null until then.
 */
package com.bridador.rch.port;

public class IdentificationEntity {

    private String loginname;
    private String usertype;

    public IdentificationEntity() {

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
