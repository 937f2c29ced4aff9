/*
 * Factory whose createWorker returns null for every worker type, so no worker is ever produced
 * whatever type is passed. The type and parameter map still go to the parent constructor.
 */
package com.midevan.market.protocal.fallback;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class NullFactory extends BaseProtocolFactory {
    /**
     * back to the parents's
     *
     * @param workerType 实现协议
     * @param requestParams
     */
    public NullFactory(int workerType, Map requestParams) {
        super(workerType, requestParams);
    }

    @Override
    protected IBaseWorker createWorker(int workerType) {
        return null;
    }
}
