/*
 * Holds a single float account value behind a plain getter and setter.
 */
package com.bridador.rch.Entity;

public class AccountEntity {
    private float account;

    public float getAccount() {
        return account;
    }

    public void setAccount(float account) {
        this.account = account;
    }
}
