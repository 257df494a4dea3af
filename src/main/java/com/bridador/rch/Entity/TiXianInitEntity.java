/*
 * Carries what a withdrawal screen starts from: the amount, kept as a string, and the list of
 * bound cards. Each card holds an id, a bank name, an account and a boolean flag. Only the flag
 * has a setter, so it is the one field a caller can change after the object is filled.
 */
package com.bridador.rch.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a withdrawal starts from (attendance/account/intialize/withdrawal): the amount and the
 * bound cards.
 */
public class TiXianInitEntity {
    private String withdrawalAmount;
    private List<BankCardListBean> bankCardList;

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public List<BankCardListBean> getBankCardList() {
        return bankCardList;
    }

    /**
     * Serializable, unlike the outer class, so a single card can be put into an Intent or Bundle
     * as a Serializable extra on its own.
     */
    public static class BankCardListBean implements Serializable {
        private String bankCardID;
        private String bankName;
        private String bankAccount;
        private boolean flag;

        public String getBankCardID() {
            return bankCardID;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public boolean isFlag() {
            return flag;
        }

        /**
         * Changes the flag on a card already received; it stays false until it is set or filled.
         */
        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
