// Stand-in for the ShareSDK platform WechatMoments (微信朋友圈); it behaves as Platform does: no account, so
// a share is kept and reported as not done.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
