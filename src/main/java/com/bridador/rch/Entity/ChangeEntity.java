package com.bridador.rch.Entity;

/**
 * The result of changing the phone number (udpate/phone): the new login name.
 */
public class ChangeEntity {
    private String loginname;

    public String getLoginname() {
        return loginname;
    }
}
