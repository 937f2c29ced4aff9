/*
 * Settings page hosted by UsercenterSetActivity: app version, push switch, logout, update check,
 * cache clearing and avatar change. Push state lives in pushEnabled, which PushSwitchInitializer
 * loads and PushSwitchClickListener flips. For a logged-in user, avatar change shows
 * UserChangeHeadPopUtil's popup; bitmaps that arrive in onActivityResult under codes 3027 or 3029
 * are uploaded by uploadHeadImg through HeadUploadCallback, which shares loadingDialog. Logout
 * clears the stored user data and any saved third-party login, posts an event and closes the
 * activity.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.alipay.sdk.pay.Base64;
import com.google.gson.Gson;
import com.midevan.market.R;
import com.midevan.market.activity.UsercenterSetActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.ChangeHeadImgBean;
import com.midevan.market.event.NamedValue;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;
import com.midevan.market.utils.LogUtils;
import com.midevan.market.utils.PreferenceUtils;
import com.midevan.market.utils.SystemUtils;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.utils.UpDateUtils;
import com.midevan.market.utils.UserChangeHeadPopUtil;
import com.midevan.market.view.SwitchView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户中心里面的设置
 */
@ContentView(R.layout.fragment_usrcenter_set)
public class UserCenterSetFragment extends Fragment {
    @ViewInject(R.id.userset_btn_exit)
    private Button exitButton;

    /**
     * Package-visible so the push listener and the initializer can read and set them; pushEnabled
     * stays false until the initializer runs.
     */
    @ViewInject(R.id.userset_switch)
    SwitchView pushSwitch;
    boolean pushEnabled;

    @ViewInject(R.id.userset_version)
    private TextView versionText;

    @ViewInject(R.id.userset_forget_password_rl)
    private RelativeLayout forgetPasswordLayout;

    @ViewInject(R.id.userset_binding_cellphone_rl)
    private RelativeLayout bindPhoneLayout;

    /**
     * HeadUploadCallback.start replaces this, and its failure and success dismiss it.
     */
    Dialog loadingDialog;

    private final String usercenterSetTag = "mUsrcenterSetFragment";
    private final String changePasswordTag = "mChangePsswordFragment";
    /**
     * bindPhoneTag and authcodeTag are passed to UsercenterSetActivity.switchFragment to pick the
     * screen to show.
     */
    private final String bindPhoneTag = "mBindPhoneFragment";
    private final String authcodeTag = "GotAuthcodeFragment";
    private final String changeHeadTag = "ChangeUserHead";

    /**
     * Holds the latest upload request; each upload replaces it.
     */
    UserFactoryProvider uploadTask;
    Bitmap headBitmap;
    private boolean created = false;

    public UserCenterSetFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        created = true;
        View view = x.view().inject(this, inflater, container);
        setupViews();
        // These rows are hidden right after setup, so the forget-password and bind-phone handlers
        // below can't be reached from the screen while they stay gone.
        forgetPasswordLayout.setVisibility(View.GONE);
        bindPhoneLayout.setVisibility(View.GONE);
        return view;
    }

    private void setupViews() {
        versionText.setText(SystemUtils.getVersionName(getContext()));
        // Logout is hidden when there is no user or the user has no uid.
        if (BaseApplication.userData == null || BaseApplication.userData.uid == null) {
            exitButton.setVisibility(View.GONE);
        }
        pushSwitch.setOnClickListener(new PushSwitchClickListener(this));
        // Posting defers reading the saved state to the switch's message queue, after this setup
        // returns.
        pushSwitch.post(new PushSwitchInitializer(this));

    }

    @Override
    public void onStart() {
        super.onStart();
        ((UsercenterSetActivity) getActivity()).resetTitle();
    }

    @Event(R.id.userset_btn_exit)
    private void userExit(View v) {
        // Clears the in-memory user first, then the stored user info and icon, then any saved
        // third-party platform account, and only then posts the event and closes the activity.
        BaseApplication.userData = null;
        PreferenceUtils.setString(getActivity(), "userinfo", null);
        PreferenceUtils.setString(getContext(), "userico", null);
        String platformName = PreferenceUtils.getString(getContext(), "platform_name", null);
        // The ShareSDK step is skipped when no platform name is saved. platform_name is cleared
        // only when the platform reports a valid session.
        if (platformName != null && !"".equals(platformName)) {
            Platform platform = ShareSDK.getPlatform(getActivity(), platformName);
            if (platform.isValid()) {
                platform.removeAccount(true);
                PreferenceUtils.setString(getActivity(), "platform_name", null);
            }
        }
        EventBus.getDefault().post(new NamedValue(null, 20001));
        getActivity().finish();
    }

    @Event(R.id.userset_checkupdate)
    private void checkUpadte(View v) {
        UpDateUtils upDateUtils = new UpDateUtils(getActivity());
        upDateUtils.updata();
    }

    @Event(R.id.userset_changehead)
    private void changeHeadImg(View v) {
        // The upload needs the user's uid, so a logged-out user is asked to log in first.
        if (BaseApplication.userData == null || BaseApplication.userData.uid == null) {
            ToastUtils.showLoginToast(getContext());
            return;
        }
        new UserChangeHeadPopUtil(getContext()).showPopWidow(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("走到这里了");
        // A null Intent uploads nothing.
        if (data != null) {
            switch (requestCode) {
                // Both codes read the bitmap from the data extra and pass it to uploadHeadImg.
                case 3027:
                    headBitmap = data.getParcelableExtra("data");
                    ByteArrayOutputStream baos = null;
                    try {
                        baos = new ByteArrayOutputStream();
                        headBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                    } finally {
                        if (baos != null) {
                            try {
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    uploadHeadImg(headBitmap);
                    break;
                case 3029:
                    headBitmap = data.getParcelableExtra("data");
                    uploadHeadImg(headBitmap);
                    break;
            }
        }
    }

    /**
     * 上传图片到服务器即执行头像的更改操作
     *
     * @param headBitmap 图片
     */
    private void uploadHeadImg(Bitmap headBitmap) {
        // Sends the avatar as Base64 of a quality-100 JPEG inside JSON under KEY_HEAD_IMG, with
        // request type 5. Only a logged-in user gets here; changeHeadImg stops the others.
        ChangeHeadImgBean changeHeadImgBean = new ChangeHeadImgBean();
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
        headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
        changeHeadImgBean.setHeadimg(Base64.encode(jpegStream.toByteArray()));
        // The uid comes from the logged-in user, so the JSON carries both the encoded image and
        // the owner id.
        changeHeadImgBean.setUid(BaseApplication.userData.uid);
        String json = new Gson().toJson(changeHeadImgBean);
        // A new callback for each upload, bound to this fragment so that its dialog and host
        // activity are used.
        uploadTask = new HeadUploadCallback(this);
        Map<String, String> map = new HashMap<>();
        map.put(UserRequestFactory.KEY_HEAD_IMG, json);
        uploadTask.setParams(UserRequestFactory.TYPE_UPLOAD_HEAD_IMG, map);
        // getData sends the request; HeadUploadCallback's start, success and failure then handle
        // the dialog, the toast and closing the activity.
        uploadTask.getData();
    }

    @Event(R.id.userset_forget_password_rl)
    private void forgetPassword(View v) {
        ((UsercenterSetActivity) getActivity()).switchFragment(authcodeTag);
    }

    @Event(R.id.userset_binding_cellphone_rl)
    private void bindingPhone(View v) {
        ((UsercenterSetActivity) getActivity()).switchFragment(bindPhoneTag);
    }

    @Event(R.id.userset_clear_cache_rl)
    private void clearCache(View v) {
        // Clears only Universal Image Loader's disk cache, then confirms with a toast.
        ImageLoader.getInstance().clearDiskCache();
        ToastUtils.showToast(getActivity(), "清除缓存成功");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
