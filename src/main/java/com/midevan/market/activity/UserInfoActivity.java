/*
 * Shows and edits the logged-in user's profile: avatar, gender, birthday and phone. initView
 * registers with EventBus and requests the stored profile, which comes back to showUserInfo.
 * Gender and birthday then change through clicks and the date dialog, and save sends them with the
 * uid. An avatar change runs through several activity results: a UriHolder event or the returned
 * Intent supplies the image Uri, and PhotoUtil.startPhotoZoom is started on it. The result with
 * request code 1000 then decodes the Uri into a Bitmap, which uploadHeadImage sends as Base64
 * JSON. Every request needs BaseApplication.userData to be set.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.pay.Base64;
import com.google.gson.Gson;
import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.ChangeHeadImgBean;
import com.midevan.market.bean.UserSetInfoBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.event.UriHolder;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.PhotoUtil;
import com.midevan.market.utils.UserChangeHeadPopUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改用户信息
 */
public class UserInfoActivity extends BaseActivity {
    @ViewInject(R.id.userinfo_cb_man)
    private RadioButton manRadio;
    @ViewInject(R.id.userinfo_cb_woman)
    private RadioButton womanRadio;
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleText;
    @ViewInject(R.id.userinfo_head_face)
    ImageView headFace;
    @ViewInject(R.id.userinfo_birthday)
    TextView birthdayText;
    @ViewInject(R.id.userinfo_phone)
    private TextView phoneText;
    Dialog loadingDialog;
    UserFactoryProvider uploadRequest;
    Bitmap headBitmap;
    String birthday;
    /**
     * Holds "男", "女" or "" once set by showUserInfo or a click; it stays null until then.
     */
    private String gender;
    /**
     * Uri of the image to zoom or decode, set by a UriHolder event or by the data of a 3029
     * result.
     */
    private Uri imageUri = null;

    @Override
    protected void initData() {
        titleText.setText(R.string.user_info);
    }

    @Override
    protected void initView() {
        // The picker and the crop post the Uri of their photo file as a UriHolder.
        EventBus.getDefault().register(this);
        loadingDialog = DialogUtils.loadDialog(this, true, false);
        UserFactoryProvider request = new UserInfoCallback(UserInfoActivity.this);
        Map<String, String> params = new HashMap<>();
        // The uid is the only parameter of the profile request.
        params.put(UserRequestFactory.KEY_UID, BaseApplication.userData.uid + "");
        request.setParams(UserRequestFactory.TYPE_USER_SET_INFO,
                params);
        request.getData();
    }

    /**
     * 展示用户信息
     */
    void showUserInfo(UserSetInfoBean setInfoBean) {
        birthdayText.setText(setInfoBean.data.birthday);
        phoneText.setText(setInfoBean.data.phoneNumber);
        // The stored avatar path is appended to AppConfig.staticBaseUrl to form the image address.
        ImageLoader.getInstance().displayImage(
                AppConfig.staticBaseUrl + setInfoBean.data.headerImg,
                headFace);
        // An empty or null sex leaves both radios unchecked and gender empty, and "男" checks the
        // man radio. Any other value counts as "女".
        if (TextUtils.isEmpty(setInfoBean.data.sex)) {
            manRadio.setChecked(false);
            womanRadio.setChecked(false);
            gender = "";
        } else if ("男".equals(setInfoBean.data.sex)) {
            manRadio.setChecked(true);
            womanRadio.setChecked(false);
            gender = "男";
        } else {
            gender = "女";
            manRadio.setChecked(false);
            womanRadio.setChecked(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Event(R.id.userinfo_change_head)
    private void changeFace(View view) {
        UserChangeHeadPopUtil changeHeadPopUtil = new UserChangeHeadPopUtil(
                UserInfoActivity.this);
        changeHeadPopUtil.showPopWidow(view);
    }

    /**
     * 接收选中照片的Uri
     */
    @Subscribe
    public void onSelecteImgEvent(UriHolder event) {
        imageUri = event.getUri();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // If imageUri is still null or does not decode into a Bitmap, nothing is
                    // uploaded.
                    if (imageUri != null) {
                        headBitmap = PhotoUtil.getBitmapFromUri(imageUri,
                                UserInfoActivity.this);
                        if (headBitmap != null) {
                            uploadHeadImage(headBitmap);
                        }
                    }

                    break;
                case 3027:
                    // imageUri must already hold the Uri posted through the UriHolder event, since
                    // this case reads nothing from the Intent.
                    PhotoUtil.startPhotoZoom(UserInfoActivity.this, imageUri);
                    break;
                case 3029:
                    if (data != null) {
                        // This result carries the chosen image in its data, which replaces
                        // imageUri before the zoom starts.
                        imageUri = data.getData();
                        PhotoUtil.startPhotoZoom(UserInfoActivity.this, imageUri);
                    }
                    break;
                case 103:

                    // A missing data Intent makes getStringExtra throw; the catch leaves the old
                    // phone text in place.
                    try {
                        phoneText.setText(data.getStringExtra(BindPhoneActivity.PHONE_KEY));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

    }

    /**
     * 照片上传
     *
     * @param head
     */
    private void uploadHeadImage(Bitmap head) {
        ChangeHeadImgBean imgBean = new ChangeHeadImgBean();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality; the whole byte array is then Base64-encoded into
        // the bean.
        head.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] array = baos.toByteArray();
        imgBean.setHeadimg(Base64.encode(array));
        imgBean.setUid(BaseApplication.userData.uid);
        Gson gson = new Gson();
        // The bean, uid included, is sent as one JSON string under KEY_HEAD_IMG rather than as
        // separate params.
        String json = gson.toJson(imgBean);
        // A new callback is made for each upload and is given the bitmap along with the activity.
        uploadRequest = new AvatarUploadCallback(UserInfoActivity.this, head);
        Map<String, String> params = new HashMap<>();
        params.put(UserRequestFactory.KEY_HEAD_IMG, json);
        uploadRequest.setParams(UserRequestFactory.TYPE_UPLOAD_HEAD_IMG,
                params);
        uploadRequest.getData();
    }

    /**
     * 点击选择男性
     */
    @Event(R.id.userinfo_rl_man)
    private void checkMan(View view) {
        manRadio.setChecked(true);
        womanRadio.setChecked(false);
        gender = "男";
    }

    /**
     * 点击选择女性
     */
    @Event(R.id.userinfo_rl_woman)
    private void checkWoman(View view) {
        manRadio.setChecked(false);
        womanRadio.setChecked(true);
        gender = "女";
    }

    /**
     * 选择生日
     */
    @Event(R.id.userinfo_rl_birthday)
    private void selectDate(View view) {
        DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(
                UserInfoActivity.this);
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                UserInfoActivity.this, dateSetListener, 2016, 1, 1);
        datePickerDialog.show();
    }

    /**
     * 绑定手机
     */
    @Event(R.id.userinfo_rl_phone)
    private void bindphone(View view) {
        // Request code 103 matches the onActivityResult case that copies the returned phone number
        // into phoneText.
        startActivityForResult(
                new Intent(UserInfoActivity.this, BindPhoneActivity.class),
                103);
    }

    /**
     * 保存
     */
    @Event(R.id.userinfo_btn_save)
    private void save(View view) {
        UserFactoryProvider request = new ProfileSaveCallback(UserInfoActivity.this);
        Map<String, String> params = new HashMap<>();
        // The empty-string prefix turns a null gender into the text "null"; after showUserInfo or
        // a click, it is "男", "女" or "".
        params.put(UserRequestFactory.KEY_SEX, "" + gender);
        params.put(UserRequestFactory.KEY_UID, BaseApplication.userData.uid);
        try {
            // Whatever text birthdayText holds at save time is sent, whether it came from the
            // server or was changed since.
            params.put(UserRequestFactory.KEY_BIRTHDAY, birthdayText.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setParams(UserRequestFactory.TYPE_SAVE_USER_INFO, params);
        request.getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in initView, so the bus keeps no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 修改密码
     */
    @Event(R.id.userinfo_change_password)
    private void changePassword(View v) {
        Intent intent = new Intent(UserInfoActivity.this,
                ChangePasswordActivity.class);
        startActivity(intent);
    }
}
