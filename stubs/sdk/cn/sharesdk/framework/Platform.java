// Stand-in for the ShareSDK Platform (one share / sign-in target such as QQ or WeChat). There is
// no account and no client app here: share() keeps what it was handed (readable through
// ShareSDK.getLastShareParams()) and, like showUser(), reports through the listener on the main
// thread that it did not happen (onError).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        // Always false in this stub, because its PlatformDb never holds a token; in ShareSDK it
        // becomes true after a successful sign-in.
        return db.isValid();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * @param disable true turns single sign-on through the platform's own app off
     */
    public void SSOSetting(boolean disable) {
        // Only stores the flag here; nothing in this stub reads it to change how a sign-in would
        // run.
        ssoDisabled = disable;
    }

    public boolean isSSODisabled() {
        return ssoDisabled;
    }

    /**
     * Records the share, then always reports onError without reaching any platform; in ShareSDK a
     * share can finish through onComplete.
     */
    public void share(ShareParams params) {
        ShareSDK.recordShare(getName(), params);
        reportFailure(ACTION_SHARE, getName() + "：没有可用的账号，分享未完成");
    }

    /**
     * Never fetches a user or starts a sign-in, unlike ShareSDK; it only reports failure.
     */
    public void showUser(String account) {
        reportFailure(ACTION_USER_INFOR, getName() + "：没有可用的账号，授权未完成");
    }

    /**
     * The removeCookie argument is ignored here; only the stored account fields are cleared.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    private void reportFailure(final int action, final String reason) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new Throwable(reason));
            }
        });
    }

    /**
     * What a share hands to the platform; each platform's own ShareParams extends it.
     */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public String getTitleUrl() {
            return (String) params.get("titleUrl");
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public String getUrl() {
            return (String) params.get("url");
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) params.get("imageUrl");
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public String getImagePath() {
            return (String) params.get("imagePath");
        }

        public void setComment(String comment) {
            params.put("comment", comment);
        }

        public String getComment() {
            return (String) params.get("comment");
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public String getSite() {
            return (String) params.get("site");
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public String getSiteUrl() {
            return (String) params.get("siteUrl");
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public int getShareType() {
            Integer type = (Integer) params.get("shareType");
            return type == null ? 0 : type;
        }
    }
}
