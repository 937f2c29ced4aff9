/*
 * Form for adding or editing a shipping address. The mode comes from the intent extra
 * AddressFactory.TYPE_KEY, and in update mode initData pre-fills the name, phone, default flag and
 * address id from extras. Province, city and district come only from ChoiceAddressActivity through
 * onActivityResult, and the default check toggles between "0" and "1". submit validates the
 * fields, fills a parameter map and sends it through AddressManageCallback with the request type
 * that fits the mode.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.choice.address.activity.ChoiceAddressActivity;
import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.address.AddressFactory;
import com.midevan.market.protocal.address.AddressRequestBase;
import com.midevan.market.utils.PhoneUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddressManageActivity extends BaseActivity {
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleView;
    @ViewInject(R.id.edit_tv_city)
    private TextView cityView;
    @ViewInject(R.id.edit_et_name)
    EditText nameEdit;
    @ViewInject(R.id.edit_et_phone)
    EditText phoneEdit;
    @ViewInject(R.id.edit_et_address)
    private EditText addressEdit;
    @ViewInject(R.id.edit_iv_phone_isRight)
    ImageView phoneValidIcon;
    @ViewInject(R.id.address_set_deafult_rl)
    private RelativeLayout defaultLayout;
    @ViewInject(R.id.address_set_deafult_img)
    private ImageView defaultCheckIcon;
    protected boolean phoneValid;
    /**
     * Selects the submit branch: AddressFactory.TYPE_ADD_ADDRESS, AddressFactory.TYPE_UPDATE or
     * ConfirmOrderActivity.REQUEST_ADDRESS_MANAGE; any other value passes validation and then
     * sends no request.
     */
    int requestType;
    private int addressId;
    Dialog dialog;
    private boolean addressEnabled = false;
    /**
     * Holds "0" or "1" and is sent unchanged as is_default; a new address starts as "0".
     */
    private String defaultFlag = "0";
    CharSequence pendingName;
    CharSequence pendingPhone;
    int startPosition;
    int endPosition;
    public static final int REQUEST_CHOOSE_ADDRESS = 1;
    public String province;
    public String city;
    public String district;
    /**
     * Set only from the picker result; submit refuses to send while it is null or empty, so every
     * submission, updates included, needs a city chosen on this screen.
     */
    String fullAddress;

    @Override
    protected void initData() {
        titleView.setText(R.string.edit_address);

        Intent intent = getIntent();
        requestType = intent.getIntExtra(AddressFactory.TYPE_KEY, 0);
        if (requestType == AddressFactory.TYPE_UPDATE) {
            intent.getStringExtra(AppConfig.addressKey);
            // A missing phone extra falls back to 0, so the field would show "0".
            Long phone = intent.getLongExtra(AppConfig.addressTelKey, 0);
            String name = intent.getStringExtra(AppConfig.addressNameKey);
            // May be null if the extra is absent; the check below treats null, like any value
            // other than "0", as "1".
            defaultFlag = intent.getStringExtra(AppConfig.isDefaultKey);
            addressId = intent.getIntExtra(AppConfig.addressIdKey, 0);

            // The street field starts empty and province, city and district are not restored, so
            // an update sends whatever the user picks and types here.
            addressEdit.setText("");
            nameEdit.setText(name);
            phoneEdit.setText("" + phone);

            // "1" is shown as checked, "0" as unchecked
            if ("0".equals(defaultFlag)) {
                defaultCheckIcon.setImageResource(R.drawable.checkoff);
            } else {
                defaultFlag = "1";
                defaultCheckIcon.setImageResource(R.drawable.checkon);
            }
        }
        // The watchers receive this activity, so they can reach its package-private and protected
        // fields such as phoneValidIcon and phoneValid.
        nameEdit.addTextChangedListener(new AddressNameTextWatcher(this));
        phoneEdit.addTextChangedListener(new AddressPhoneTextWatcher(this));

    }

    @Event(R.id.toolbar_iv_back)
    private void setBack(View view) {
        finish();
    }

    @Event(R.id.edit_rl_city)
    private void choiceadd(View view) {
        Intent intent = new Intent();
        intent.setClass(AddressManageActivity.this,
                ChoiceAddressActivity.class);
        // The street field is enabled as soon as the picker opens, before any result arrives.
        startActivityForResult(intent, REQUEST_CHOOSE_ADDRESS);
        addressEdit.setFocusable(true);
        addressEdit.setEnabled(true);
        addressEnabled = true;
    }

    @Event(R.id.edit_et_address)
    private void inputaddress(View view) {
        // An empty city label means no city was picked yet: the field is disabled, a toast is
        // shown and the picker is opened through choiceadd, which turns the field back on.
        if ("".equals(cityView.getText().toString().trim())) {
            addressEdit.setEnabled(false);
            ToastUtils.showToast(AddressManageActivity.this, "\u8bf7\u9009\u62e9\u57ce\u5e02");
            choiceadd(view);
        } else {
            addressEdit.setFocusable(true);
            addressEdit.setEnabled(true);
        }
    }

    @Event(R.id.address_set_deafult_rl)
    private void toggleDefault(View view) {
        if ("0".equals(defaultFlag)) {
            defaultFlag = "1";
            defaultCheckIcon.setImageResource(R.drawable.checkon);
        } else {
            defaultFlag = "0";
            defaultCheckIcon.setImageResource(R.drawable.checkoff);
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_address_manage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves the earlier choice untouched.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CHOOSE_ADDRESS:
                    // Any of these extras may be null; if mStrAddress is missing, fullAddress
                    // stays null and submit rejects the form.
                    province = data.getStringExtra("mCurrentProviceName");
                    city = data.getStringExtra("mCurrentCityName");
                    district = data.getStringExtra("mCurrentDistrictName");
                    fullAddress = data.getStringExtra("mStrAddress");
                    cityView.setText(fullAddress);
                    break;

                default:
                    break;
            }
        }
    }

    @Event(R.id.address_submit_bt)
    private void submit(View view) {
        // Checks run in the order city, phone, street address; the first failure shows a toast and
        // returns without sending anything.
        if (TextUtils.isEmpty(fullAddress)) {
            ToastUtils.showToast(AddressManageActivity.this, "\u8bf7\u9009\u62e9\u57ce\u5e02");
            return;
        }

        // The raw text is checked here, but the trimmed text is what gets sent.
        if (!PhoneUtils.isMobileNO(phoneEdit.getText().toString())) {
            ToastUtils.showToast(AddressManageActivity.this,
                    R.string.input_right_phoneNum);
            return;
        }

        if ("".equals(addressEdit.getText().toString().trim())) {
            ToastUtils.showToast(AddressManageActivity.this, "\u8bf7\u8f93\u5165\u6216\u9009\u62e9\u5730\u5740");
            return;
        }

        String name;
        String phone;
        String address;
        AddressRequestBase request;
        Map<String, String> params;
        // A new callback and map are built for each submit; the branch below decides which keys go
        // in and which type the request carries.
        request = new AddressManageCallback(this);
        params = new HashMap<>();

        if (requestType == AddressFactory.TYPE_ADD_ADDRESS) {

            name = nameEdit.getText().toString().trim();
            phone = phoneEdit.getText().toString().trim();
            address = addressEdit.getText().toString().trim();

            // Requires a logged-in user, since BaseApplication.userData is dereferenced.
            params.put("uid", (BaseApplication.userData).uid);
            params.put("cid", BaseApplication.siteId + "");
            params.put("name", name);
            params.put("phoneNumber", phone);
            params.put("province", province);
            params.put("city", city);
            // The district is stored under the key "country".
            params.put("country", district);
            params.put("address", address);
            params.put("is_default", defaultFlag);
            request.setParams(requestType, params);
            request.getData();
        }
        else if (requestType == AddressFactory.TYPE_UPDATE) {
            name = nameEdit.getText().toString().trim();
            phone = phoneEdit.getText().toString().trim();
            address = addressEdit.getText().toString().trim();

            params.put("uid", (BaseApplication.userData).uid);
            params.put("cid", BaseApplication.siteId + "");
            params.put("name", name);
            params.put("phoneNumber", phone);
            params.put("province", province);
            params.put("city", city);
            params.put("country", district);
            params.put("address", address);
            params.put("is_default", defaultFlag);
            // An update differs from an add only by this address_id key.
            params.put("address_id", addressId+"");
            request.setParams(requestType, params);
            request.getData();
        }
        else if (requestType == ConfirmOrderActivity.REQUEST_ADDRESS_MANAGE) {
            name = nameEdit.getText().toString().trim();
            phone = phoneEdit.getText().toString().trim();
            address = addressEdit.getText().toString().trim();

            params.put("uid", (BaseApplication.userData).uid);
            params.put("name", name);
            params.put("phoneNumber", phone);
            params.put("province", province);
            params.put("city", city);
            params.put("country", district);
            params.put("address", address);
            params.put("is_default", defaultFlag);
            // Built as TYPE_ADD_ADDRESS rather than the confirm-order code held in requestType, so
            // this mode creates a new address.
            request.setParams(AddressFactory.TYPE_ADD_ADDRESS, params);
            request.getData();
        }
    }
}
