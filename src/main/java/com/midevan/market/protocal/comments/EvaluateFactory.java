/*
 * Maps comment type codes to new workers for EvaluateProtocol. Code 1 lists comments through
 * EvaluateWorker, code 2 posts one through CommentWorker, and any other code yields null.
 */
package com.midevan.market.protocal.comments;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

/**
 * 一般情况下, 多个工作者会共享同一信息
 * 共享的数据可以统一放在Factory中
 */
public class EvaluateFactory extends BaseProtocolFactory {

    public static final int EVALUATE_TYPE = 0X01;
    public static final int COMMENT_TYPE = 0X02;
    //评论的产品编号
    public static String goodsIdKey = "goods_id";
    //评论的用户id
    public static String uidKey = "uid";
    //评论内容
    public static String commentKey = "comment";
    //分页
    public static String pageKey = "page";

    // 业务的入口点
    public EvaluateFactory(int type, Map data) {
        super(type, data);
    }

    /**
     * Each call returns a new worker instance, because nothing is cached between calls.
     */
    @Override
    protected IBaseWorker createWorker(int type) {
        switch (type) {
            case EVALUATE_TYPE:
                return new EvaluateWorker();
            case COMMENT_TYPE:
                return new CommentWorker();
        }
        return null;
    }

}
