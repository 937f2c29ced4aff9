/*
 * Abstract request base that routes every request type and parameter map into a new
 * CommentListFactory, which picks the worker.
 */
package com.midevan.market.protocal.comment;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class CommentListRequest extends BaseProtocol {

    @Override
    protected BaseProtocolFactory createFactory(int requestType, Map<String, String> requestParams) {
        return new CommentListFactory(requestType, requestParams);
    }
}
