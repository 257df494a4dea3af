/*
 * Callback for the page that shows the result returned after a collect request succeeds.
 */
package com.bridador.rch.view;

import com.bridador.rch.Entity.CollectEntity;
import com.bridador.rch.http.HttpResult;

/** 收藏项目经理的页面：收藏成功后 CollectModelImpl 把结果交给它。 */
public interface CollectView {
    void setData(HttpResult<CollectEntity> collectEntityHttpResult);
}
