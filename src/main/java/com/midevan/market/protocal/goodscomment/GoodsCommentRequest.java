/*
 * Abstract request base that builds a GoodsCommentFactory from each request type and parameter
 * map, leaving the choice of worker to that factory.
 */
package com.midevan.market.protocal.goodscomment;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class GoodsCommentRequest extends BaseProtocol {
    @Override
    protected BaseProtocolFactory createFactory(int requestType, Map<String, String> requestParams) {
        return new GoodsCommentFactory(requestType, requestParams);
    }
}
