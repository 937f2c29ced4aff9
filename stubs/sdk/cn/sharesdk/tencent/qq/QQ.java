// Stand-in for the ShareSDK platform QQ (QQ 好友); it behaves as Platform does: no account, so
// a share is kept and reported as not done.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
