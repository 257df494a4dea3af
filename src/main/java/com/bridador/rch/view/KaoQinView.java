/*
 * setData receives the initial clock-in state, and update receives the result of a clock-in.
 */
package com.bridador.rch.view;

import com.bridador.rch.Entity.ClockEntity;
import com.bridador.rch.http.HttpResult;

/** 考勤打卡页面：KaoQinPresenter 把打卡初始化和打卡结果交给它。 */
public interface KaoQinView {
    void setData(HttpResult<ClockEntity> clockEntityHttpResult);

    void update(HttpResult<ClockEntity> clockEntityHttpResult);
}
