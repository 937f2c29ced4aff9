/*
 * Picks the worker for goods-comment requests: type 1 gives a CommentsWorker and any other type
 * gives null. goodsIdKey and pagerKey name the request-map parameters, which go to the parent
 * constructor along with the type.
 */
package com.midevan.market.protocal.goodscomment;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class GoodsCommentFactory extends BaseProtocolFactory {

    public static final int commentType=1;    //获取评论列表类型

    public static String goodsIdKey = "goods_id";
    public static String pagerKey = "pager";

    /**
     * back to the parents's
     */
    public GoodsCommentFactory(int workerType, Map requestParams) {
        super(workerType, requestParams);
    }

    @Override
    protected IBaseWorker createWorker(int workerType) {
        IBaseWorker worker = null;

        // For example, workerType 0 matches no case and yields null.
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
