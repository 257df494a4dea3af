/*
 * Receives the appeal list result so the page can display it.
 */
package com.bridador.rch.view;

import com.bridador.rch.Entity.AppealEntity;
import com.bridador.rch.http.HttpResult;

/** 申诉列表页面：AppealPresenter 把申诉列表交给它显示。 */
public interface AppealView {
    void setData(HttpResult<AppealEntity> entity);
}
