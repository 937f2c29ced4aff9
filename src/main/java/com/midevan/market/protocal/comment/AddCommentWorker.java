/*
 * Posts a new comment to the configured comment-add URL and turns the JSON reply into a DoneBean.
 */
package com.midevan.market.protocal.comment;

import com.midevan.market.bean.DoneBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 发表评论
 */

public class AddCommentWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.commentAddUrl;
    }

    @Override
    public Object parseResponse(String result) {
        DoneBean doneBean = null;

        // When Gson throws on a malformed reply, the stack trace is printed and null is returned
        // instead.
        try {
            doneBean = gson.fromJson(result, DoneBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return doneBean;
    }
}
