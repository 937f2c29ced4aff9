/*
 * Loads combos for ComboActivity behind a loading dialog that start creates and success or failure
 * closes. A refused result shows a toast. A result with data goes to the fragment on the current
 * pager page, and a null result or one with no data goes to failure.
 */
package com.midevan.market.activity;

import com.midevan.market.R;
import com.midevan.market.bean.ComboBean;
import com.midevan.market.fragment.ComboFragment;
import com.midevan.market.protocal.combo.ComboRequest;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class ComboCallback extends ComboRequest {
    final ComboActivity activity;
    ComboCallback(ComboActivity activity) {
        super();
        this.activity = activity;
    }

    @Override protected void start(int requestType) {
        activity.dialog = DialogUtils.loadDialog(activity, true, false);
        activity.dialog.show();
    }

    @Override protected void success(int requestType, Object result) {
        activity.dialog.dismiss();
        activity.combo = (ComboBean) result;
        if (activity.combo != null && !activity.combo.done) {
            ToastUtils.showToast(activity, R.string.combo_null);
        } else if (activity.combo != null && activity.combo.data != null) {
            // The page is looked up when the result arrives, so if the user swiped in the
            // meantime, the data lands on the page now selected.
            ComboFragment comboFragment = (ComboFragment) activity.pagerAdapter
                    .getPage(activity.viewPager.getCurrentItem());
            comboFragment.updateCombo(activity.combo);
        } else {
            failure(requestType);
        }
    }

    @Override protected void failure(int requestType) {
        ToastUtils.showNetError(activity);
        activity.dialog.dismiss();
    }
}
