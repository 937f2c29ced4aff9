/*
 * Builds workers for the single update type code: createWorker returns a new UpdateRequest for
 * TYPE_UPDATE (1).
 */
package com.midevan.market.protocal.request;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class UpdateRequestFactory extends BaseProtocolFactory {

    public static final int TYPE_UPDATE = 1;

    public UpdateRequestFactory(int type, Map map) {
		super(type, map);
	}

    @Override
    protected IBaseWorker createWorker(int type) {
        IBaseWorker request = null;
		// Any other code, including 0, falls through the switch and returns null.
		switch (type) {
            case TYPE_UPDATE:
                request = new UpdateRequest();
                break;

		}
		
		return request;
	}
	
}
