/*
 * Fetches a comment list by POST to the configured comment URL and parses the JSON reply into a
 * CommentsBean.
 */
package com.midevan.market.protocal.goodscomment;

import com.google.gson.Gson;
import com.midevan.market.bean.CommentsBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 获取评论列表
 */

public class CommentsWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.getCommentUrl;
    }

    @Override
    public Object parseResponse(String result) {
        // Null or empty input returns null before any parsing. Otherwise a new Gson instance is
        // created if the inherited one is null.
        if (result == null || result.length() <= 0) {
            return null;
        } else {
            if (gson == null) {
                gson = new Gson();
            }

            return gson.fromJson(result, CommentsBean.class);
        }
    }
}
