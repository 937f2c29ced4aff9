/*
 * Posts to AppConfig.goodsNewListUrl and parses a ProductsListBean; ProductFactory builds it for
 * TYPE_NEW_PRODUCT_LIST (7).
 */
package com.midevan.market.protocal.product;

import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

public class ProductsListWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.goodsNewListUrl;
    }

    /**
     * No try/catch here, unlike ProductDetailWorker, so a malformed reply throws.
     */
    @Override
    public Object parseResponse(String strResponse) {
        return gson.fromJson(strResponse, ProductsListBean.class);
    }
}
