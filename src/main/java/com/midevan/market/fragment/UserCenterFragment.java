/*
 * User-center tab. xUtils injects its views and binds the click handlers, and order shortcuts open
 * OrderActivity with an order-type extra. The avatar or login button opens the user info screen or
 * the login screen. On resume it loads user info through UserInfoCallback when
 * BaseApplication.userData is set and needRefresh is on, or shows the logged-out state when
 * userData is null. needRefresh starts true and is set again by FlagHolder events on EventBus. The
 * fragment registers in onCreateView and unregisters in onDestroy. It implements
 * ShareWelcomeListener so the welcome panel's exit hides its container.
 */
package com.midevan.market.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.activity.Login_RegisterActivity;
import com.midevan.market.activity.OrderActivity;
import com.midevan.market.activity.UserInfoActivity;
import com.midevan.market.adapter.UserCenterAdapter;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.base.LazyFragment;
import com.midevan.market.bean.UserBean;
import com.midevan.market.event.FlagHolder;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.utils.LoginUtils;
import com.midevan.market.utils.PreferenceUtils;
import com.midevan.market.utils.ServicePopwindowUtil;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.view.CircleImageView;
import com.midevan.market.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户中心
 */
@ContentView(R.layout.myusercenter_activity)
public class UserCenterFragment extends LazyFragment implements ShareWelcomeFragment.ShareWelcomeListener {
    /**
     * Kept across onCreateView calls, so the views are injected and the grid set up once; later
     * calls return the same view.
     */
    private View rootView;

    @ViewInject(R.id.usercenter_gv_table) private GridViewForScrollView orderGrid;
    @ViewInject(R.id.usercenter_iv_message_notice) private ImageView messageNotice;
    @ViewInject(R.id.usercentre_fl_new_user_welcome_container) private FrameLayout welcomeContainer;
    @ViewInject(R.id.usercentre_tv_username) TextView usernameText;
    @ViewInject(R.id.userentre_tv_balance) TextView balanceText;
    @ViewInject(R.id.usercentre_icon) CircleImageView userIcon;
    @ViewInject(R.id.usercentre_login) Button loginButton;

    private UserCenterAdapter orderAdapter;

    private LoginUtils loginUtils;

    private UserFactoryProvider userInfoRequest;

    Dialog loadingDialog;
    UserBean userBean;

    /**
     * Starts true so the first resume with a logged-in user loads user info; an enabled FlagHolder
     * event sets it back to true.
     */
    boolean needRefresh = true;

    final DisplayImageOptions imageOptions = ImageLoaderUtils.getCommonOptionsNoAnim();
    final ImageLoader imageLoader = ImageLoader.getInstance();

    @Event({R.id.usercentre_login, R.id.usercentre_icon})
    private void openUserInfoOrLogin(View v){
        // Here, logged in means both userData and its uid are non-null; only then does the user
        // info screen open.
        if (BaseApplication.userData != null && BaseApplication.userData.uid != null) {
            Intent i = new Intent();
            i.setClass(getActivity(), UserInfoActivity.class);
            getActivity().startActivity(i);
        } else {
            Intent i = new Intent();
            i.setClass(getActivity(), Login_RegisterActivity.class);
            // Login is started for a result with request code 100.
            startActivityForResult(i, 100);
        }
    }

    @Event(R.id.usercenter_order_unpay)
    private void orderUnpay(View view) {
        openOrders(OrderActivity.ORDER_TYPE_UNPAID);
    }

    @Event(R.id.usercenter_order_undeliver)
    private void orderUndeliver(View view) {
        openOrders(OrderActivity.ORDER_TYPE_UNSHIPPED);
    }

    @Event(R.id.usercenter_order_transit)
    private void orderTransit(View view) {
        openOrders(OrderActivity.ORDER_TYPE_UNRECEIVED);
    }

    @Event(R.id.usercentre_order_uncomment)
    private void orderUncomment(View view) {
        openOrders(OrderActivity.ORDER_TYPE_UNCOMMENTED);
    }

    @Event(R.id.usercenter_tv_all_order)
    private void orderAll(View view) {
        openOrders(OrderActivity.ORDER_TYPE_ALL_NONE);
    }

    /**
     * Shared by all five order shortcuts. When userData and uid are non-null, the type becomes the
     * ORDER_TYPE_KEY extra; otherwise only a login toast is shown.
     */
    private void openOrders(int orderType) {
        if(BaseApplication.userData != null && BaseApplication.userData.uid!= null){
            Intent order = new Intent(getContext(), OrderActivity.class);
            order.putExtra(OrderActivity.ORDER_TYPE_KEY, orderType);
            startActivity(order);
        }else {
            ToastUtils.showLoginToast(getContext());
        }
    }

    @Event(R.id.usercenter_iv_message_notice)
    private void message(View view) {

    }

    private boolean viewInjected = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewInjected = true;
        // Guarded because onCreateView can run again for the same fragment, and EventBus throws
        // when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Returning early skips injection, so the cached tree keeps its views and grid adapter.
        if (rootView != null) {
            return rootView;
        }
        rootView = x.view().inject(this, inflater, container);
        initOrderGrid();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewInjected) {
            x.view().inject(this, getView());
        }
    }

    FragmentManager fragmentManager;

    private void initOrderGrid() {
        orderAdapter = new UserCenterAdapter(getContext());
        // A transparent selector removes the grid's default pressed highlight.
        orderGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        orderGrid.setAdapter(orderAdapter);
        bindGridListener();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    private void bindGridListener() {
        // Grid item clicks go to UserCenterMenuClickListener, which receives this fragment as
        // owner.
        orderGrid.setOnItemClickListener(new UserCenterMenuClickListener(this));
    }

    /**
     * 显示联系我们浮层
     */
    private void showServicePopup() {
        ServicePopwindowUtil popupwindow = new ServicePopwindowUtil(getContext());
        // The popup is anchored to the activity's realtabcontent view. Its contact values are read
        // from preferences under the service_tel, service_qq and service_email keys.
        popupwindow.showPopwindow(getActivity().findViewById(R.id.realtabcontent),
                PreferenceUtils.getString(BaseApplication.getContext(), "service_tel"),
                PreferenceUtils.getString(BaseApplication.getContext(), "service_qq"),
                PreferenceUtils.getString(BaseApplication.getContext(), "service_email"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onPaused() {

    }

    @Subscribe
    public void needUpdateEvent(FlagHolder holder) {
        // Only an enabled holder sets the flag; a disabled one never clears it.
        if (holder.enabled) {
            needRefresh = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    // 隐藏欢迎页
    private void hideWelcome() {
        welcomeContainer.setVisibility(View.GONE);
    }

    @Override
    public void onExit() {
        // Called by ShareWelcomeFragment's exit button through the ShareWelcomeListener interface.
        hideWelcome();
    }

    private void resetState() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user is reloaded only while needRefresh is true; a logged-out user always
        // gets the logged-out views.
        if (BaseApplication.userData != null && needRefresh) {
            loadUserInfo();

            // Injected views can be null before injection has run, so each is checked before use.
            if (loginButton != null) {
                loginButton.setVisibility(View.GONE);
            }
        } else if (BaseApplication.userData == null) {
            showLoggedOutState();
        }
    }

    private void showLoggedOutState() {
        // Balance and username are hidden only inside the loginButton check, so they are left as
        // they were when loginButton is null.
        if (loginButton != null) {
            loginButton.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.GONE);
            usernameText.setVisibility(View.GONE);
        }
        if (userIcon != null)
            userIcon.setImageResource(R.drawable.icon_login_heand_default);
    }

    /**
     * 检查是否已经登录
     * @return boolean
     */
    final boolean isLoggedIn() {
        // Only userData is checked here, while the click handlers also require a non-null uid.
        if (BaseApplication.userData != null) {
            return true;
        }
        return false;
    }

    /**
     * 开始登录
     */
    final void startLogin() {
        // Created once against the current activity and reused for later logins.
        if (loginUtils == null) {
            loginUtils = new LoginUtils(getActivity());
        }
        loginUtils.Login();
    }

    private void loadUserInfo() {
        // The request object is made once and reused; each call sends TYPE_USER_INFO with the
        // current uid.
        if (BaseApplication.userData != null) {
            if (userInfoRequest == null) {
                userInfoRequest = new UserInfoCallback(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put(UserRequestFactory.KEY_UID, BaseApplication.userData.uid);
            userInfoRequest.setParams(UserRequestFactory.TYPE_USER_INFO, params);
            userInfoRequest.getData();
        }
    }
}
