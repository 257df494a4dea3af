/*
 * Holds one pay slip's header and its lines. accountActual, like each line's value, is a String,
 * so any sum or number formatting is the caller's task.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * A pay slip: its month, the net pay and the name/value lines (attendance/account/detail).
 */
public class AttendanceListDetailsEntity {
    private String accountDate;
    private String accountActual;
    private List<AccountListBean> accountList;

    public String getAccountDate() {
        return accountDate;
    }

    public String getAccountActual() {
        return accountActual;
    }

    public List<AccountListBean> getAccountList() {
        return accountList;
    }

    /**
     * Each line is a name and value pair of Strings. The list keeps the order in which the lines
     * were filled.
     */
    public static class AccountListBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
