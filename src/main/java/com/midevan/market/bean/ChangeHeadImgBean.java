package com.midevan.market.bean;

/**
 * 上传头像的请求数据: uid 和 Base64 编码的 JPEG 头像, 以 JSON 发送
 */
public class ChangeHeadImgBean {
    /**
     * The field names become the JSON keys, so renaming them changes the request.
     */
    private String headimg;
    private String uid;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
