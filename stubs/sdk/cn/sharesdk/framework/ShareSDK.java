// Stand-in for the ShareSDK entry class: holds the four platforms the app shares to (QQ, QZone,
// Wechat, WechatMoments) and remembers the last share handed to any of them, so a test can read
// what was shared. No platform has an account here (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
    private static Platform.ShareParams lastShareParams;
    private static String lastSharePlatform;

    public static synchronized void initSDK(Context context) {
        if (platforms.isEmpty()) {
            add(new QQ());
            add(new QZone());
            add(new Wechat());
            add(new WechatMoments());
        }
    }

    public static synchronized void stopSDK(Context context) {
        platforms.clear();
    }

    /**
     * @return the platform of that name, or null for a name no platform has
     */
    public static synchronized Platform getPlatform(Context context, String name) {
        initSDK(context);
        return platforms.get(name);
    }

    /**
     * The parameters of the last share (through a Platform or OnekeyShare), or null.
     */
    public static synchronized Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /**
     * The platform name of the last share; null when it went through the OnekeyShare panel.
     */
    public static synchronized String getLastSharePlatform() {
        return lastSharePlatform;
    }

    public static synchronized void recordShare(String platformName, Platform.ShareParams params) {
        lastSharePlatform = platformName;
        lastShareParams = params;
    }

    private static void add(Platform platform) {
        platforms.put(platform.getName(), platform);
    }
}
