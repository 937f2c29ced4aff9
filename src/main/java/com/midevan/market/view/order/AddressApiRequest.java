/*
 * Handles the reply to the default-address lookup that SubmitOrderDialog starts before it first
 * shows itself. It shows a loading spinner when the request starts and dismisses it when the
 * request ends. On success it copies the first returned address into the dialog's address id and
 * receiver fields, then shows the dialog. On failure it shows a network-error toast. success and
 * failure dismiss the dialog's loadingDialog, which start creates, so start must run before either
 * of them.
 */
package com.midevan.market.view.order;

import com.midevan.market.bean.AddressBean;
import com.midevan.market.protocal.address.AddressFactory;
import com.midevan.market.protocal.address.AddressRequestBase;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.Map;

class AddressApiRequest extends AddressRequestBase {
    final SubmitOrderDialog dialog;

    AddressApiRequest(SubmitOrderDialog dialog, int type, Map<String, String> params) {
        super(type, params);
        this.dialog = dialog;
    }

    @Override
    protected void success(int type, Object object) {
        dialog.loadingDialog.dismiss();
        switch (type) {
            case AddressFactory.TYPE_ADDRESS_LIST_ALT:
                AddressBean bean = (AddressBean) object;
                // When the server reports not done, the dialog still opens, with no receiver and
                // addressId left at its earlier value, which is -1 for a new dialog.
                if (!bean.done) {
                    dialog.show();
                } else {
                    // The request asked for default=1, so only the first entry is read as the
                    // receiver.
                    dialog.addressId = bean.data.get(0).address_id;
                    AddressBean.Data data = bean.data.get(0);
                    // The address parts are joined with no separator, so province "A", city "B",
                    // county "C" and street "D" become "ABCD".
                    dialog.setReceiver(data.realname, data.phone, data.province + data.city + data.county + data.address);
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void start(int type) {
        dialog.loadingDialog = DialogUtils.loadDialog(dialog.activity, true, false);
        dialog.loadingDialog.show();
    }

    @Override
    protected void failure(int type) {
        dialog.loadingDialog.dismiss();
        ToastUtils.showNetError(dialog.activity);
    }
}
