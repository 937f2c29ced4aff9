package com.midevan.market.protocal.collect;

import com.midevan.market.bean.DoneBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 删除收藏协议
 */
public class DelCollectWorker extends JsonWorker {


    /**
     * CollectFactory creates this for DEL_COLLECT_TYPE. The reply maps to DoneBean rather than the
     * CommonBean used for adding.
     */
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.delCollectUrl;
    }

    @Override
    public Object parseResponse(String json) {

        // Like AddCollectWorker, any Gson failure reaches the caller and no null is returned in
        // its place.
        return gson.fromJson(json, DoneBean.class);
    }

}
