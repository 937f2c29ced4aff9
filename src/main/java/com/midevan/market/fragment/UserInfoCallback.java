/*
 * Applies the user-info reply to UserCenterFragment. start shows a loading dialog kept on the
 * fragment, and failure or success dismisses it. For the TYPE_USER_INFO tag it stores the
 * UserBean, clears needRefresh, fills in the balance, username and avatar, and hides the login
 * button; any other tag only dismisses the dialog.
 */
package com.midevan.market.fragment;

import android.text.TextUtils;
import android.view.View;

import com.midevan.market.R;
import com.midevan.market.bean.UserBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;
import com.midevan.market.utils.DialogUtils;

class UserInfoCallback extends UserFactoryProvider {
    final UserCenterFragment fragment;

    UserInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int tag) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    protected void start(int tag) {
        fragment.loadingDialog = DialogUtils.loadDialog(fragment.getActivity(), true, false);
        fragment.loadingDialog.show();
    }

    @Override
    protected void success(int tag, Object bean) {
        fragment.loadingDialog.dismiss();

        if (UserRequestFactory.TYPE_USER_INFO == tag) {
            fragment.userBean = (UserBean) bean;
            fragment.needRefresh = false;
            // The balance is shown only when it is not empty, through the money-symbol format
            // resource; for example, balance 12.5 is passed as the argument "12.5".
            if (!"".equals(fragment.userBean.data.balance)) {
                fragment.balanceText.setVisibility(View.VISIBLE);
                fragment.balanceText.setText(fragment.getContext().getString(R.string.money_symbol_space, "" + fragment.userBean.data
                        .balance));
            }

            // The name view is shown even when the name is empty, in which case it keeps its
            // previous text.
            fragment.usernameText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(fragment.userBean.data.username)) {
                fragment.usernameText.setText(fragment.userBean.data.username);
            }

            // A headimg of "0" selects the default icon. Any other value is appended to
            // AppConfig.staticBaseUrl and loaded with the fragment's image options.
            if (!"0".equals(fragment.userBean.data.headimg)) {

                fragment.imageLoader.displayImage(AppConfig.staticBaseUrl + fragment.userBean.data.headimg, fragment.userIcon
                        , fragment.imageOptions);
            } else {
                fragment.userIcon.setImageResource(R.drawable.icon_login_heand_default);
            }
            fragment.loginButton.setVisibility(View.GONE);

        }

    }
}
