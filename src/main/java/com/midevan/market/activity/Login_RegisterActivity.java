/*
 * Runs the sign-in flow as fragments in two containers. Login and registration replace each other
 * in the main container, while SMS login and password recovery open in an overlay container laid
 * over it. The currentFragment field records what is showing, and switchFragment uses the old and
 * new fragment pair to pick an animation and a container. The fragments' listener callbacks come
 * back here, and each success callback ends in finishWithResult. ShareSDK is started in initData
 * and stopped in onDestroy.
 */
package com.midevan.market.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.sharesdk.framework.ShareSDK;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.event.FlagHolder;
import com.midevan.market.fragment.ForgotPasswordFragment;
import com.midevan.market.fragment.LoginBySmsFragment;
import com.midevan.market.fragment.LoginFragment;
import com.midevan.market.fragment.RegisterFragment;
import com.midevan.market.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class Login_RegisterActivity extends BaseActivity implements LoginBySmsFragment.LoginBySmsListener, LoginFragment.LoginListener, RegisterFragment.RegisterListener, ForgotPasswordFragment.ForgotPasswordListener
{

    /**
     * Overlay container for SMS login and password recovery; it is made visible before either
     * fragment is placed in it.
     */
    @ViewInject(R.id.login_register_login_by_sms_container)
    FrameLayout loginBySmsContainer;
    @ViewInject(R.id.login_btn_register)
    private Button registerButton;
    /**
     * Kept as a field so that onSwitchMode, onPasswordReset and onToLogin all return to this one
     * instance instead of building a new login page.
     */
    public LoginFragment loginFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * Last fragment placed by this activity. switchFragment reads it to choose the animation and
     * what to remove, and onBackPressed reads it to decide whether to intercept the key.
     */
    private Fragment currentFragment;
    private View rootView;

    @Override
    protected void initData()
    {
        ShareSDK.initSDK(this);
        loginFragment = new LoginFragment();
        // currentFragment is still null on this first call, so no animation is set and nothing is
        // removed.
        switchFragment(loginFragment);
    }

    @Event(R.id.login_login_by_sms)
    private void loginBySms(View v)
    {
        loginBySmsContainer.setVisibility(View.VISIBLE);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        currentFragment = new LoginBySmsFragment();
        fragmentTransaction.replace(R.id.login_register_login_by_sms_container, currentFragment);
        fragmentTransaction.commit();
    }

    @Event(R.id.login_forgot)
    private void forgotPassword(View view)
    {
        loginBySmsContainer.setVisibility(View.VISIBLE);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        currentFragment = new ForgotPasswordFragment();
        fragmentTransaction.replace(R.id.login_register_login_by_sms_container, currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initView()
    {
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.login_register_activity;
    }

    private void finishWithResult()
    {
        // The result is set first, then the event is posted, then the screen finishes, so the
        // caller gets RESULT_OK and default-bus subscribers get FlagHolder(true) before the
        // activity goes away.
        setResult(RESULT_OK);
        EventBus.getDefault().post(new FlagHolder(true));
        finish();
    }


    /**
     * 选择Fragment
     * 设置Fragment切换动画
     *
     * @param fragment
     */
    private void switchFragment(Fragment fragment)
    {
        fragmentTransaction = fragmentManager.beginTransaction();

        //注册登录切换
        if (this.currentFragment instanceof LoginFragment && fragment instanceof RegisterFragment)
        {
            fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        } else if (this.currentFragment instanceof RegisterFragment && fragment instanceof LoginFragment)
        {
            fragmentTransaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_left);
        } else if (this.currentFragment instanceof ForgotPasswordFragment && fragment instanceof LoginFragment)
        {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        // The outgoing fragment is removed explicitly, which also clears one that sits in a
        // different container from the one being replaced.
        if (this.currentFragment != null)
        {
            fragmentTransaction.remove(this.currentFragment);
        }

        // Only SMS login is put on the back stack, so the system back key can pop it. Every other
        // fragment replaces the main container without a back entry, and the overlay that covers
        // it is hidden.
        if (fragment instanceof LoginBySmsFragment)
        {
            fragmentTransaction.replace(R.id.login_register_login_by_sms_container, fragment);
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        } else
        {
            fragmentTransaction.replace(R.id.login_register_fragmentcontainer, fragment);
            loginBySmsContainer.setVisibility(View.GONE);
        }
        this.currentFragment = fragment;
        fragmentTransaction.commit();
    }


    @Override
    public void onBackPressed()
    {
        // Only the two overlay fragments are intercepted. The overlay is removed in one
        // transaction, and a fresh LoginFragment is put in the main container in a second one,
        // leaving the loginFragment field untouched. Every other case uses the default back
        // handling.
        if (currentFragment instanceof LoginBySmsFragment || currentFragment instanceof ForgotPasswordFragment)
        {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            fragmentTransaction.remove(currentFragment);
            fragmentTransaction.commit();
            fragmentTransaction = fragmentManager.beginTransaction();
            currentFragment = new LoginFragment();
            fragmentTransaction.replace(R.id.login_register_fragmentcontainer, currentFragment);
            fragmentTransaction.commit();
            new Thread(new LoginDelayRunnable(this)).start();
        } else
        {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy()
    {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }


    @Override
    public void onLoginCompleted()
    {
        finishWithResult();
    }

    @Override
    public void onForgotPassword()
    {

    }

    @Override
    public void onRegisterRequested()
    {
        showRegisterFragment();

    }


    private void showRegisterFragment()
    {
        RegisterFragment registerFragment = new RegisterFragment();
        switchFragment(registerFragment);
    }

    @Override
    public void onLoginSuccess()
    {

        finishWithResult();
    }

    @Override
    public void onSwitchMode()
    {
        // initData already sets loginFragment, so this only covers a call that arrives while the
        // field is still unset.
        if (loginFragment == null)
        {
            loginFragment = new LoginFragment();
        }
        switchFragment(loginFragment);
    }


    @Override
    public void onRegisterClicked()
    {
        showRegisterFragment();

    }

    @Override
    public void onRegisterSuccess()
    {
        finishWithResult();
        // The toast is shown after finish() has been called, with this activity as its context.
        ToastUtils.showToast(this, R.string.register_success);
    }

    @Override
    public void onToLogin()
    {
        switchFragment(loginFragment);
        restoreSoftInputMode();
    }

    private void restoreSoftInputMode()
    {
        // Compares the whole softInputMode for equality, so it only matches when the mode is
        // exactly SOFT_INPUT_STATE_VISIBLE. A mode that also carries an adjust flag, such as
        // SOFT_INPUT_ADJUST_RESIZE, is left unchanged.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected Integer getStatusBarColor()
    {
        return R.color.reflection_default_to;
    }

    @Override
    public void onPasswordReset()
    {
        // A completed reset returns to the shared login fragment by the same path as onSwitchMode.
        onSwitchMode();
    }
}
