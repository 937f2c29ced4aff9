// Stand-in for the ShareSDK platform Wechat (微信好友); it behaves as Platform does: no account, so
// a share is kept and reported as not done.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
