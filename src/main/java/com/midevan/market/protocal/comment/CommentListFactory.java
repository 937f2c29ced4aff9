/*
 * Chooses the worker for comment-list requests. Type 1 returns the CommentsWorker from the
 * goodscomment package, and any other type returns null. idKey and offsetKey name the parameters a
 * caller puts in the request map.
 */
package com.midevan.market.protocal.comment;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.goodscomment.CommentsWorker;

import java.util.Map;

public class CommentListFactory extends BaseProtocolFactory {

    public static final int commentType=1;    //获取评论列表类型

    public static String idKey = "id";
    public static String offsetKey = "offset";

    /**
     * back to the parents's
     */
    public CommentListFactory(int workerType, Map requestParams) {
        super(workerType, requestParams);
    }

    @Override
    protected IBaseWorker createWorker(int workerType) {
        IBaseWorker worker = null;

        // Only commentType is matched; for example, workerType 2 reaches default and the method
        // returns null.
        switch (workerType) {

            case commentType:
                worker = new CommentsWorker();
                break;
            default:
                break;
        }

        return worker;
    }
}
