package com.bridador.rch.Entity;

/**
 * A bank card bound to the wallet (bank/account/list).
 */
public class BankCardlistEntity {
    private int id;
    private String bankName;
    private String bankAccount;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }
}
