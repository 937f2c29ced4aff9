/*
 * Handles the request for a verification code. A done result makes getCodeText unclickable and
 * starts the activity's countdown timer, which makes it clickable again when it ends. A refused
 * result or a failure shows a toast and leaves the view as it was.
 */
package com.midevan.market.activity;

import com.midevan.market.R;
import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.ToastUtils;

class SendCodeCallback extends UserFactoryProvider {
    final BindPhoneActivity activity;

    SendCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override protected void failure(int requestType) {
        ToastUtils.showToast(activity, R.string.get_code_failed);
    }

    @Override protected void start(int requestType) {

    }

    @Override protected void success(int requestType, Object result) {
        CommonBean bean = (CommonBean) result;
        if (bean.done) {
            activity.getCodeText.setClickable(false);
            activity.countDownTimer.start();
        } else {
            failure(requestType);
        }
    }
}
