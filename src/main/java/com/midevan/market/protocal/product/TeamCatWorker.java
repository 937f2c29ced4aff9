package com.midevan.market.protocal.product;

import com.google.gson.Gson;
import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * An empty or null response gives null without parsing. The shared gson is created lazily if the
 * base class left it null.
 */
public class TeamCatWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.teamCatUrl;
    }

    @Override
    public Object parseResponse(String strResponse) {
        ProductsListBean bean = null;
        // Gson would return null for an empty string anyway. This check also skips creating a Gson
        // for it.
        if (null != strResponse && strResponse.length() > 0) {
            // Assigning the inherited field means later calls on this worker reuse the same Gson.
            if (null == gson) {
                gson = new Gson();
            }
            // Malformed JSON still throws here, because only empty input is guarded.
            bean = gson.fromJson(strResponse, ProductsListBean.class);
        }
        return bean;
    }
}
