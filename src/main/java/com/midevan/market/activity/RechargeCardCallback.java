/*
 * Shows the outcome of a recharge card request for RechargeCardActivity as a dialog that holds
 * only an image. No loading indicator is used, so start does nothing and failure only shows a
 * toast.
 */
package com.midevan.market.activity;

import com.midevan.market.R;
import com.midevan.market.bean.RechargeCardBean;
import com.midevan.market.event.FlagHolder;
import com.midevan.market.protocal.recharge.RechargeProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class RechargeCardCallback extends RechargeProtocol {
    final RechargeCardActivity activity;

    RechargeCardCallback(RechargeCardActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void failure(int type) {
        ToastUtils.showToast(activity,"充值失败");

    }

    @Override
    protected void start(int type) {

    }

    @Override
    protected void success(int type, Object o) {
        // The reply has to be a non-null RechargeCardBean. Its done flag chooses the success or
        // failure image, and only success posts FlagHolder(true) on the default EventBus.
        RechargeCardBean rechargeCardBean = (RechargeCardBean) o;
        if (rechargeCardBean.done) {
            // 显示充值成功图片
            DialogUtils.imgOnly(activity, R.drawable.recharge_success_icon, true, true).show();
            EventBus.getDefault().post(new FlagHolder(true));

        } else {
            // 显示充值失败图片
            DialogUtils.imgOnly(activity, R.drawable.recharge_failt_icon, true, true).show();


        }

    }
}
