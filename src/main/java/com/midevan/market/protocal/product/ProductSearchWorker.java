/*
 * Posts to AppConfig.searchGoodsUrl and parses the same ProductsListBean as ProductsListWorker, so
 * search results and the new-products list share one type.
 */
package com.midevan.market.protocal.product;

import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

public class ProductSearchWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.searchGoodsUrl;
    }

    /**
     * Parse errors are not caught and reach the caller.
     */
    @Override
    public Object parseResponse(String strResponse) {
        return gson.fromJson(strResponse, ProductsListBean.class);
    }
}
