/*
 * Routes taps on the user-centre menu by row position. Rows 0 to 2 open FavoriteActivity,
 * SelectAddActivity and RechargeCardActivity, but only for a logged-in user; a logged-out user is
 * sent to login instead. Row 3 opens WebTalk99Activity and row 4 opens UsercenterSetActivity, with
 * no login check.
 */
package com.midevan.market.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midevan.market.activity.FavoriteActivity;
import com.midevan.market.activity.RechargeCardActivity;
import com.midevan.market.activity.SelectAddActivity;
import com.midevan.market.activity.UsercenterSetActivity;
import com.midevan.market.activity.WebTalk99Activity;

/**
 * 处理点击事件
 */
class UserCenterMenuClickListener implements AdapterView.OnItemClickListener {
    final UserCenterFragment userCenterFragment;

    UserCenterMenuClickListener(UserCenterFragment userCenterFragment) {
        this.userCenterFragment = userCenterFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions must follow the menu's row order, so reordering the menu needs matching
        // changes here. Positions above 4 match no case and do nothing.
        switch (position) {
            case 0:
                if (!userCenterFragment.isLoggedIn()) {
                    userCenterFragment.startLogin();
                    // The break inside the if skips the activity start, so a logged-out tap only
                    // starts login.
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(userCenterFragment.getActivity(), FavoriteActivity.class);
                userCenterFragment.startActivity(intent);
                break;
            case 1:
                if (!userCenterFragment.isLoggedIn()) {
                    userCenterFragment.startLogin();
                    break;
                }
                Intent intent1 = new Intent();
                intent1.setClass(userCenterFragment.getActivity(), SelectAddActivity.class);
                userCenterFragment.startActivity(intent1);
                break;
            case 2:
                if (!userCenterFragment.isLoggedIn()) {
                    userCenterFragment.startLogin();
                    break;
                }
                Intent intent2 = new Intent();
                intent2.setClass(userCenterFragment.getActivity(), RechargeCardActivity.class);
                userCenterFragment.startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(userCenterFragment.getActivity(), WebTalk99Activity.class);
                // This row starts through the host activity instead of the fragment; a plain
                // startActivity returns no result either way.
                userCenterFragment.getActivity().startActivity(intent3);
                break;
            case 4:
                Intent intent4 = new Intent(userCenterFragment.getActivity(), UsercenterSetActivity.class);
                userCenterFragment.startActivity(intent4);
                break;
        }
    }
}
