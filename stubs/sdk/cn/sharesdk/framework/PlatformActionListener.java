// Stand-in for the ShareSDK listener interface of the same name: how a platform reports the end of
// a share or a sign-in (done, failed or cancelled).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
