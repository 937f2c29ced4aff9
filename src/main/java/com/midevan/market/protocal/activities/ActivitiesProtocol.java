/*
 * Base for activity requests. It only fixes the factory to ActivitiesProtocolFactory and leaves
 * start, failure and success to concrete subclasses, which pass TYPE_ACTIVE_LIST or TYPE_ADVERT as
 * the type.
 */
package com.midevan.market.protocal.activities;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

/**
 * 活动相关的协议
 */
public abstract class ActivitiesProtocol extends BaseProtocol {

    public ActivitiesProtocol() {
        super();
    }

    public ActivitiesProtocol(int type, Map<String, String> params) {
        super(type, params);
    }

    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> params) {
        return new ActivitiesProtocolFactory(type, params);
    }
}
