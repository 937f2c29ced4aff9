/*
 * Handles replies to POST requests the same way the GET callback does, but also logs and prints
 * the throwable on a network error. Cancellation and completion are ignored, so neither reaches
 * the protocol.
 */
package com.midevan.market.protocal.base;

import com.midevan.market.utils.LogUtils;

import org.xutils.common.Callback;

class PostCallback implements Callback.CommonCallback<String> {
    final BaseProtocol protocol;

    PostCallback(BaseProtocol protocol) {
        this.protocol = protocol;
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String jsonStr) {
        // A reply that cannot be parsed is reported through failure() alone.
        Object object = protocol.mBaseProtocalFactory.parseResponse(jsonStr);

        if (object == null) {
            protocol.failure(protocol.mType);
            return;
        }
        try {
            // If success() throws partway through, failure() is also called, so both hooks may run
            // for one reply.
            protocol.success(protocol.mType, object);
        } catch (Exception e) {
            protocol.failure(protocol.mType);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LogUtils.d("OnError网络访问出错了");
        protocol.failure(protocol.mType);
        throwable.printStackTrace();
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
