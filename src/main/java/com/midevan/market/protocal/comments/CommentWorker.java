/*
 * Posts a new comment to AppConfig.commentAddUrl and hands back the raw reply string unchanged, so
 * callers parse it themselves.
 */
package com.midevan.market.protocal.comments;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 评论协议
 */
public class CommentWorker extends JsonWorker {

    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.commentAddUrl;
    }

    @Override
    public Object parseResponse(String json) {
        return json;
    }
}
