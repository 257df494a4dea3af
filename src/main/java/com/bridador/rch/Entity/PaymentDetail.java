/*
 * Holds one wallet entry. The amount and time are Strings, so any sums or sorting need parsing by
 * the caller.
 */
package com.bridador.rch.Entity;

/**
 * A wallet entry (attendance/account/payment/detail); type "in" is income.
 */
public class PaymentDetail {
    private String code;
    private String createtime;
    private String type;
    private String amount;

    public String getCode() {
        return code;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
