/*
 * Handles replies to GET requests. The factory parses the body, and a null result, an exception
 * from success() or a network error all become failure(). Cancellation and completion are ignored.
 */
package com.midevan.market.protocal.base;

import org.xutils.common.Callback;

class GetCallback implements Callback.CommonCallback<String> {
    final BaseProtocol protocol;

    GetCallback(BaseProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public void onSuccess(String jsonStr) {
        Object object = protocol.mBaseProtocalFactory.parseResponse(jsonStr);
        if (object == null) {
            protocol.failure(protocol.mType);
        } else {
            try {
                // Exceptions thrown by the subclass's success() are caught here and reported as
                // failure() instead of escaping into xUtils.
                protocol.success(protocol.mType, object);
            } catch (Exception e) {
                protocol.failure(protocol.mType);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        protocol.failure(protocol.mType);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
