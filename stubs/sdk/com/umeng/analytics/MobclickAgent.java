// Stand-in for the Umeng analytics MobclickAgent. There is no analytics server here:
// updateOnlineConfig, which would fetch the online parameters, only notes when it was asked.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static long onlineConfigRequestedAt;

    public static synchronized void updateOnlineConfig(Context context) {
        onlineConfigRequestedAt = System.currentTimeMillis();
    }

    /**
     * When updateOnlineConfig was last called (ms since the epoch), or 0.
     */
    public static synchronized long getOnlineConfigRequestedAt() {
        return onlineConfigRequestedAt;
    }
}
