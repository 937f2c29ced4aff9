// Stand-in for the ShareSDK PlatformDb: the signed-in account of one platform. No sign-in can
// succeed here, so it holds no account (no user id, icon or token); removeAccount empties it.
package cn.sharesdk.framework;

import android.text.TextUtils;

public class PlatformDb {
    private String userId;
    private String userIcon;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(token);
    }

    public void removeAccount() {
        userId = null;
        userIcon = null;
        token = null;
    }
}
