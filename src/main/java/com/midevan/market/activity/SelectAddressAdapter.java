/*
 * Adapts the address list of SelectAddActivity and turns row actions into navigation, delete
 * requests or a returned selection. An edit opens AddressManageActivity in update mode and passes
 * the address fields as extras. A delete is sent through the activity's addressRequest with the
 * user id and the address id.
 */
package com.midevan.market.activity;

import android.content.Context;
import android.content.Intent;

import com.midevan.market.adapter.AddressAdapter;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.AddressBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.address.AddressFactory;

import java.util.HashMap;
import java.util.Map;

class SelectAddressAdapter extends AddressAdapter {
    final SelectAddActivity activity;

    SelectAddressAdapter(SelectAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onAddressClick(AddressBean.Data item) {
        Intent addressManage = new Intent();

        // 跳转到地址管理页面
        addressManage.putExtra(AddressFactory.TYPE_KEY, AddressFactory.TYPE_UPDATE);
        addressManage.setClass(activity, AddressManageActivity.class);

        addressManage.putExtra(AppConfig.addressIdKey, item.address_id);
        addressManage.putExtra(AppConfig.addressKey, item.address);
        addressManage.putExtra(AppConfig.addressNameKey, item.realname);
        addressManage.putExtra(AppConfig.addressTelKey, item.phone);
        addressManage.putExtra(AppConfig.isDefaultKey, "" + item.is_default);
        activity.startActivity(addressManage);
    }

    @Override
    public void onDeleteAddress(int addressId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", BaseApplication.userData.uid);
        params.put("address_id", "" + addressId);
        activity.addressRequest.setParams(AddressFactory.TYPE_DELETE, params);
        activity.addressRequest.getData();
        // Pull-to-refresh is ended as soon as the delete request is sent, not when its reply
        // arrives.
        activity.addressList.onRefreshComplete();

    }

    @Override
    public void onSetDefault(int position) {
        // Outside select mode, tapping an address does nothing.
        if (activity.selectMode) {
            // 返回结果
            AddressBean.Data selected = activity.addressAdapter.addresses.get(position);
            Intent intent = new Intent();
            intent.putExtra(AppConfig.addressIdKey, selected.address_id);
            // The returned address joins province, city, county and street with no separator, so
            // "A", "B", "C" and "D" give "ABCD".
            intent.putExtra(AppConfig.addressKey, selected.province + selected.city + selected.county + selected.address);
            intent.putExtra(AppConfig.addressNameKey, selected.realname);
            intent.putExtra(AppConfig.addressTelKey, selected.phone);
            // ConfirmOrderActivity.REQUEST_SELECT_ADDRESS is passed as the result code, and the
            // screen closes right after.
            activity.setResult(ConfirmOrderActivity.REQUEST_SELECT_ADDRESS, intent);
            activity.finish();
        }
    }
}
