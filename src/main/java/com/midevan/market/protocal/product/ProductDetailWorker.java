/*
 * Posts to AppConfig.cartDetailUrl and parses a ProductDetailBean; ProductFactory builds it for
 * TYPE_PRODUCT_DETAIL (4).
 */
package com.midevan.market.protocal.product;

import com.midevan.market.bean.ProductDetailBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

public class ProductDetailWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.cartDetailUrl;
    }

    /**
     * A failed parse is printed via printStackTrace and turned into a null return, so callers must
     * handle null rather than catch an exception.
     */
    @Override
    public Object parseResponse(String strResponse) {
        try {
            return gson.fromJson(strResponse, ProductDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
