// Stand-in for the ShareSDK platform QZone (QQ 空间); it behaves as Platform does: no account, so
// a share is kept and reported as not done.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
