package com.midevan.market.bean;

import java.util.List;

/**
 * Request body for posting a comment; the three scores are strings, as in the sample value 10.
 */
public class CommentPostBean {


    /**
     * uid:
     * order_id: 订单id
     * goods_id: 商品id
     * content： 评论内容
     * img: 上传图片    数组
     * des_score:10
     * logistics_score: 10
     * attitude_score: 10
     * */

    public String uid;
    public String order_id;
    public String goods_id;
    public String content;
    /**
     * Image references for upload; the list may be empty.
     */
    public List<String> img;
    public String des_score;
    public String logistics_score;
    public String attitude_score;
}
