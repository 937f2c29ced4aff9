package com.midevan.market.protocal.site;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

/**
 * 网络请求
 */

public abstract class SitesRequest extends BaseProtocol {
    /**
     * change type to get work and set params
     */
    public SitesRequest(int requestType, Map<String, String> requestParams) {
        super(requestType, requestParams);
    }


    /**
     * change workerType to change work
     */
    @Override
    protected BaseProtocolFactory createFactory(int requestType, Map<String, String> requestParams) {
        // Every site request is routed through SitesFactory, so requestType must be sitesType or
        // siteLocationType to get a worker.
        return new SitesFactory(requestType, requestParams);
    }


}
