/*
 * Drives one request through xUtils. A factory built from the type and params supplies the URL,
 * method and body, getData sends the request, and the callbacks report back through start, failure
 * and success. setParams or the two-argument constructor must run before getData. The callbacks
 * read the type and factory only when the reply arrives, so calling setParams while a request is
 * pending changes how that reply is handled.
 */
package com.midevan.market.protocal.base;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

public abstract class BaseProtocol {
    int mType = -1;
    BaseProtocolFactory mBaseProtocalFactory;
    Callback.Cancelable cancelable;

    public BaseProtocol() {

    }

    public BaseProtocol(int type, Map<String, String> params) {
        this.mType = type;
        this.mBaseProtocalFactory = createFactory(type, params);
    }

    public void setParams(int type, Map<String, String> params) {
        this.mBaseProtocalFactory = createFactory(type, params);
        this.mType = type;
    }

    protected abstract BaseProtocolFactory createFactory(int type, Map<String, String> params);

    protected abstract void start(final int type);

    protected abstract void failure(final int type);

    protected abstract void success(final int type, Object result) throws Exception;

    /**
     * 获取数据
     */
    public void getData() {
        if (mBaseProtocalFactory.getMethod() == IBaseWorker.MethodEnum.get) {
            cancelable = x.http().get(mBaseProtocalFactory.buildRequestParams(), new GetCallback(this));
        } else if (mBaseProtocalFactory.getMethod() == IBaseWorker.MethodEnum.post) {
            cancelable = x.http().post(mBaseProtocalFactory.buildRequestParams(), new PostCallback(this));
        }
        // start() runs after the request is handed to xUtils. If the method is neither get nor
        // post, nothing is sent, but start() still runs.
        start(mType);
    }

    /**
     * 取消请求
     */
    public void cancel() {
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
            // canceled() is a no-op hook, and the callbacks ignore onCancelled, so a cancelled
            // request calls neither success nor failure.
            canceled();
        }
    }

    protected void canceled() {

    }
}
