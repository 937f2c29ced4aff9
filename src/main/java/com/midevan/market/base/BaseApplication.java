package com.midevan.market.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.bean.UserBean;
import com.midevan.market.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.TreeMap;

import org.xutils.x;

/**
 * 应用入口: 保存全局状态(登录用户、站点、本地购物车), 启动时恢复已保存的用户并初始化xUtils和图片加载器
 */
public class BaseApplication extends Application {
    /**
     * 当前登录用户, null 表示未登录
     */
    public static UserBean.Data userData;
    /**
     * 当前站点id, -1 表示尚未选择站点
     */
    public static int siteId = -1;
    /**
     * 本地购物车, 以商品pid为键
     */
    public static TreeMap<Integer, NewProductBean> newProducts = new TreeMap<>();
    /**
     * 下单后是否跳转付款
     */
    public static boolean payAfterOrder;
    /**
     * 最近操作的订单id
     */
    public static String lastOrderId;

    private static BaseApplication instance;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // onCreate runs on the main thread, so this Handler posts to the main looper.
        handler = new Handler();

        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 恢复上次选择的站点和登录的用户
        siteId = PreferenceUtils.getInt(this, "site_id", -1);
        String userJson = PreferenceUtils.getString(this, "userinfo", null);
        // Missing or empty saved JSON leaves userData null, meaning logged out.
        if (userJson != null && !"".equals(userJson)) {
            userData = new Gson().fromJson(userJson, UserBean.Data.class);
        }
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * @return 主线程Handler
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * 保存登录用户, 下次启动时恢复
     */
    public static void saveUserData(UserBean.Data data) {
        userData = data;
        // This is saved under the same "userinfo" key onCreate reads. Gson writes a null user as
        // "null", which reads back as null.
        PreferenceUtils.setString(instance, "userinfo", new Gson().toJson(data));
    }
}
