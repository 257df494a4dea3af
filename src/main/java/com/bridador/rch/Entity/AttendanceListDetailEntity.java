package com.bridador.rch.Entity;

/**
 * One pay slip in the employee's pay slip list (attendance/account/list).
 */
public class AttendanceListDetailEntity {
    private int id;
    private String accountDate;
    private String accountActual;

    public int getId() {
        return id;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public String getAccountActual() {
        return accountActual;
    }
}
