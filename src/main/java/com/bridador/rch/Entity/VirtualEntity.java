package com.bridador.rch.Entity;

/**
 * The wallet balance (virtual/account).
 */
public class VirtualEntity {
    private String account;

    public String getAccount() {
        return account;
    }
}
