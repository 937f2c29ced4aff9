/*
 * Sends the combo call as a POST to the configured new-package URL and parses the JSON response
 * body with Gson into a ComboBean.
 */
package com.midevan.market.protocal.combo;

import com.midevan.market.bean.ComboBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

public class ComboWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.newPackageUrl;
    }

    @Override
    public Object parseResponse(String result) {
        return gson.fromJson(result, ComboBean.class);
    }
}
