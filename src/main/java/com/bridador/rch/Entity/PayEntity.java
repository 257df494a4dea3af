/*
 * Holds one month's figures: the month, its total as a string, and the list of account entries
 * that belong to it.
 */
package com.bridador.rch.Entity;

import java.util.List;

public class PayEntity {

    private String month;
    /**
     * Kept as a string, unlike AccountListBean.amount, so no arithmetic happens here; the value is
     * returned exactly as set.
     */
    private String totalAmount;
    private List<AccountListBean> accountList;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<AccountListBean> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountListBean> accountList) {
        this.accountList = accountList;
    }

    /**
     * One account entry within the month, linking an amount and account time to an order code,
     * order creation time, project name and manager name.
     */
    public static class AccountListBean {

        private String managerName;
        private String orderCode;
        private String orderCreatetime;
        private String projectName;
        private String accountTime;
        /**
         * Whole numbers only; an int field cannot hold a fractional amount.
         */
        private int amount;

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderCreatetime() {
            return orderCreatetime;
        }

        public void setOrderCreatetime(String orderCreatetime) {
            this.orderCreatetime = orderCreatetime;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getAccountTime() {
            return accountTime;
        }

        public void setAccountTime(String accountTime) {
            this.accountTime = accountTime;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
