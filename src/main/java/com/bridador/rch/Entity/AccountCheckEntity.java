package com.bridador.rch.Entity;

/**
 * Whether the wallet withdrawal password is set (attendance/account/check): isExist is "true" or
 * "false".
 */
public class AccountCheckEntity {
    private String isExist;

    public String getIsExist() {
        return isExist;
    }
}
