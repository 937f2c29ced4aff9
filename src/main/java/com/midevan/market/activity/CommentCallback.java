/*
 * Handles the reply to a submitted order review for CommentActivity. The reply string is parsed as
 * JSON, and its done flag decides the outcome. When it is true, the progress dialog closes, the
 * static comment stores and the UIUtils map are cleared, two events announce the order's new
 * status, and the screen finishes.
 */
package com.midevan.market.activity;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.event.KeyValuePair;
import com.midevan.market.event.TitledLink;
import com.midevan.market.protocal.comments.EvaluateProtocol;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class CommentCallback extends EvaluateProtocol {
    final CommentActivity activity;

    CommentCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void failure(int requestType) {
        activity.progressDialog.setMessage(activity.getString(R.string.comment_fail));
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, "您的网络环境较差，请稍候重试");
    }

    @Override
    protected void start(int requestType) {

    }

    @Override
    protected void success(int requestType, Object result) {
        String json = (String) result;
        // A reply that is not JSON, or that has no boolean done, throws here; the exception is
        // only printed and no toast is shown.
        try {
            JSONObject object = new JSONObject(json);
            if (object.getBoolean("done")) {
                activity.progressDialog.dismiss();
                ToastUtils.showToast(activity, activity.getString(R.string.comment_success));
                // Records the commented order id in BaseApplication.lastOrderId.
                BaseApplication.lastOrderId = activity.order.id;
                // These stores are static on CommentActivity, so they outlive the activity
                // instance; clearing them here keeps their entries from carrying over to a later
                // review.
                CommentActivity.commentTexts.clear();
                CommentActivity.ratings.clear();
                CommentActivity.photoCounts.clear();
                UIUtils.getMapInstance().clear();
                // 发送修改状态
                EventBus.getDefault().post(new TitledLink("7",
                        activity.order.order_id, 0));
                EventBus.getDefault().post(new KeyValuePair("7",
                        activity.order.order_id));
                activity.finish();
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.comment_fail));
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
