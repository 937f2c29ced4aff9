package com.midevan.market.protocal.goodscomment;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class GoodsCommentRequest extends BaseProtocol {
    /**
     * Always wraps the request in a GoodsCommentFactory, so requestType should be commentType.
     */
    @Override
    protected BaseProtocolFactory createFactory(int requestType, Map<String, String> requestParams) {
        GoodsCommentFactory factory = new GoodsCommentFactory(requestType, requestParams);

        return factory;
    }
}
