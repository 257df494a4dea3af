/*
 * Receives the company payment record query result for display.
 */
package com.bridador.rch.view;

import com.bridador.rch.Entity.CompanyAccountEntity;

/** 企业支付记录页面：CompanypayPresenter 把查询结果交给它。 */
public interface CompnayPayView {
    void setData(CompanyAccountEntity entity);
}
