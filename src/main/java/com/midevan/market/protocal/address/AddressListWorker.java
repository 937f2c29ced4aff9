/*
 * Describes the address-list request. It is posted to AppConfig.addressListUrl, and the reply is
 * decoded into an AddressBean.
 */
package com.midevan.market.protocal.address;

import com.midevan.market.bean.AddressBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 获取地址列表的请求
 */
public class AddressListWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.addressListUrl;
    }

    @Override
    public Object parseResponse(String jsonStr) {
        AddressBean addressBean = null;
        try {
            addressBean = gson.fromJson(jsonStr, AddressBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return addressBean;
        }
    }
}
