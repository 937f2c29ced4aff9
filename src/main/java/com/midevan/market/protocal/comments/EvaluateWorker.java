/*
 * Loads the comment list by POST to AppConfig.getCommentUrl and decodes it into an EvaluateBean.
 * An empty or malformed reply gives null instead of an exception.
 */
package com.midevan.market.protocal.comments;

import com.midevan.market.bean.EvaluateBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 用户评论列表协议
 */
public class EvaluateWorker extends JsonWorker {

    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        // 实际网络访问路径
        return AppConfig.getCommentUrl;
    }

    @Override
    public Object parseResponse(String json) {
        Object object = null;
        // 判断数据是否有效
        if (json != null && json.length() > 0) {

            // Any exception, including a syntax error, is printed and swallowed, which leaves
            // object null.
            try {
                object = gson.fromJson(json, EvaluateBean.class);
            } catch (Exception e) {
                // 服务器数据格式有问题
                e.printStackTrace();

            }
        }
        return object;
    }

}
