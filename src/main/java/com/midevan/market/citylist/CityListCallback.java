/*
 * Receives the reply to the hot-city request for CityListActivity. onSuccess parses the body into
 * CityListBean with a Gson created on first use. If the done flag is set it passes the bean to
 * setCityList; otherwise it shows a toast. onError logs the exception and shows the network-error
 * toast, and cancel and finish do nothing.
 */
package com.midevan.market.citylist;

import com.google.gson.Gson;
import com.midevan.market.bean.CityListBean;
import com.midevan.market.utils.ToastUtils;

import org.xutils.common.Callback;

class CityListCallback implements Callback.CommonCallback<String> {
    final CityListActivity activity;
    private Gson gson;

    CityListCallback(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        if (gson == null) {
            gson = new Gson();
        }
        CityListBean cityListBean = gson.fromJson(result, CityListBean.class);
        // When done is false the bean's city list is never read.
        if (cityListBean.done) {
            activity.setCityList(cityListBean);
        } else {
            ToastUtils.showToast(activity, "获取执门城市失败");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        ToastUtils.showNetError(activity);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
