/*
 * Pairs a request's params map with the worker chosen for its type and turns them into xUtils
 * RequestParams. The worker is picked once in the constructor, and URL, method and parsing all go
 * to it. A type with no worker therefore makes those calls throw NullPointerException.
 */
package com.midevan.market.protocal.base;

import android.util.Log;

import com.midevan.market.base.BaseApplication;
import com.midevan.market.utils.SystemUtils;

import java.util.Map;

import org.xutils.http.RequestParams;

public abstract class BaseProtocolFactory implements ProtocolFactory {
    /**
     * 协议的类型
     */
    public int protocolType = -1;
    /**
     * 上传的版本号
     */
    public static final String VERSION_KEY = "version";
    /**
     * 访问协议的参数
     */
    public Map<String, String> params;
    /**
     * 访问协议
     */
    private IBaseWorker worker;

    public BaseProtocolFactory(int type, Map params) {
        // createWorker runs before params is assigned, so subclass implementations must rely only
        // on the type argument.
        this.worker = createWorker(type);
        this.params = params;
    }

    protected abstract IBaseWorker createWorker(int type);

    @Override
    public Object parseResponse(String jsonStr) {
        return worker.parseResponse(jsonStr);
    }

    @Override
    public String getUrl() {
        return worker.getUrl();
    }

    @Override
    public IBaseWorker.MethodEnum getMethod() {
        if (worker.getMethod() == null) {
            Log.e("anchu", "没有设置访问类型，请设置get或post访问类型");
        }
        return worker.getMethod();
    }

    /**
     * 创建请求参数
     */
    @Override
    public RequestParams buildRequestParams() {
        RequestParams requestParams = new RequestParams(getUrl());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
            // The version name is appended only when a params map exists. For example, {uid=7} is
            // sent as uid=7 plus version, while a null map sends no body parameters at all.
            requestParams.addBodyParameter(VERSION_KEY, SystemUtils.getVersionName(BaseApplication.getContext()));
        }
        return requestParams;
    }
}
