/*
 * Shows the user settings screen, which hosts one fragment at a time in its container. initData
 * sets the title and adds the main settings fragment as the first back-stack entry. switchFragment
 * replaces that fragment with a password, phone-binding, auth-code or new-password fragment, sets
 * the matching title, and pushes a back-stack entry with animations. Back pops the stack and
 * finishes the activity once it is empty. RESULT_OK results for two request codes are forwarded to
 * the settings fragment when it is first in the fragment list.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.fragment.AuthCodeFragment;
import com.midevan.market.fragment.ChangePasswordFragment;
import com.midevan.market.fragment.SetNewPasswordFragment;
import com.midevan.market.fragment.GetAuthCodeFragment;
import com.midevan.market.fragment.UserCenterSetFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户中心设置界面;修改密码、绑定手机号;
 */
public class UsercenterSetActivity extends BaseActivity {

    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleText;
    private UserCenterSetFragment userCenterSetFragment;
    private ChangePasswordFragment changePasswordFragment;
    private AuthCodeFragment bindPhoneFragment;
    /**
     * These tag strings are the values switchFragment switches on; a caller must pass the exact
     * text.
     */
    private final String userCenterSetFragmentTag = "mUsrcenterSetFragment";
    private final String changePasswordFragmentTag = "mChangePsswordFragment";
    private final String bindPhoneFragmentTag = "mBindPhoneFragment";
    private final String authCodeFragmentTag = "GotAuthcodeFragment";
    private final String newPasswordFragmentTag = "SetNewPasswordFragment";
    private final String changeHeadImgTag = "ChangeHeadImg";
    /**
     * A transaction can be committed only once, so initData and every switchFragment call begin a
     * new one here.
     */
    public FragmentTransaction transaction;
    private GetAuthCodeFragment authCodeFragment;
    private SetNewPasswordFragment newPasswordFragment;
    public String tag = "";

    @ViewInject(R.id.toolbar_iv_back)
    private ImageView backButton;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleText.setText(R.string.user_set);
        // The fragment manager comes from BaseActivity.
        transaction = fragmentManager.beginTransaction();
        userCenterSetFragment = new UserCenterSetFragment();
        transaction.add(R.id.usercenter_set_fl, userCenterSetFragment);
        // Adding the root fragment to the back stack means the last back press pops it. The stack
        // then reads empty and onBackPressed finishes the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * switchFragment changes the title and popping the stack does not restore it, so this puts
     * back the settings title.
     */
    public void resetTitle() {
        titleText.setText(R.string.user_set);
    }

    /**
     * 切换设置中心Fragment;
     */
    public void switchFragment(String tag) {
        // Each case commits its own transaction. An unknown tag leaves the begun transaction
        // uncommitted and the screen unchanged.
        transaction = fragmentManager.beginTransaction();
        switch (tag) {
            case changePasswordFragmentTag://修改密码;
                titleText.setText(R.string.user_change_pw);
                changePasswordFragment = new ChangePasswordFragment();
                // The four animations are, in order, for entering, exiting, pop-entering and
                // pop-exiting.
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
                transaction.replace(R.id.usercenter_set_fl, changePasswordFragment);
                transaction.addToBackStack(changePasswordFragmentTag);
                transaction.commit();
                break;
            case bindPhoneFragmentTag://绑定或号码验证;
                titleText.setText(R.string.user_binding_phone);
                bindPhoneFragment = new AuthCodeFragment();
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
                transaction.replace(R.id.usercenter_set_fl, bindPhoneFragment);
                transaction.addToBackStack(bindPhoneFragmentTag);
                transaction.commit();
                break;
            case authCodeFragmentTag:
                titleText.setText(R.string.get_code);
                authCodeFragment = new GetAuthCodeFragment();
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
                transaction.replace(R.id.usercenter_set_fl, authCodeFragment);
                // This entry is recorded under the phone-binding tag name rather than the
                // auth-code one.
                transaction.addToBackStack(bindPhoneFragmentTag);
                transaction.commit();
                break;
            case newPasswordFragmentTag:
                titleText.setText(R.string.user_new_pw);
                newPasswordFragment = new SetNewPasswordFragment();
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
                transaction.replace(R.id.usercenter_set_fl, newPasswordFragment);
                transaction.addToBackStack(newPasswordFragmentTag);
                transaction.commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usercenter_set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super pops the top back-stack entry, or finishes when the stack is already empty. The
        // count checked next is the count after that pop. For example, with root and password
        // entries, the first back shows root and the second finishes.
        super.onBackPressed();
        if (fragmentManager.getBackStackEntryCount() == 0)
            finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for request codes 3027 and 3029 go on to a fragment; every other
        // result stops after super.
        if (RESULT_OK == resultCode)
            switch (requestCode) {
                case 3027:
                case 3029:
                    // The result is forwarded only when the first fragment in the manager's list
                    // is the settings fragment.
                    Fragment childFragment = fragmentManager.getFragments().get(0);
                    if (childFragment instanceof UserCenterSetFragment)
                        childFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
    }

    /**
     * The toolbar arrow goes through onBackPressed, so it pops fragments the same way as the
     * system back key.
     */
    @Event(R.id.toolbar_iv_back)
    private void setBack(View view) {
        onBackPressed();
    }

}
