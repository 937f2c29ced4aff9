/*
 * Limits the phone field of AddressManageActivity to 11 characters and judges it valid or invalid
 * after every edit. The pending text, the cursor positions and the validity flag are all stored on
 * the activity.
 */
package com.midevan.market.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.midevan.market.R;
import com.midevan.market.utils.PhoneUtils;
import com.midevan.market.utils.ToastUtils;

class AddressPhoneTextWatcher implements TextWatcher {
    final AddressManageActivity activity;

    AddressPhoneTextWatcher(AddressManageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.pendingPhone = s;
    }


    @Override
    public void afterTextChanged(Editable s) {
        activity.startPosition = activity.phoneEdit.getSelectionStart();
        activity.endPosition = activity.phoneEdit.getSelectionEnd();
        // The length test uses the text captured in beforeTextChanged. Above 11, it deletes from
        // one before the cursor start to the selection end, puts back the text and cursor, and
        // shows a toast.
        if (activity.pendingPhone.length() > 11) {
            s.delete(activity.startPosition - 1, activity.endPosition);
            int tempSelection = activity.startPosition;
            activity.phoneEdit.setText(s);
            activity.phoneEdit.setSelection(tempSelection);
            ToastUtils.showToast(activity, "输入过长");
        }
        // Validation runs on every change, and its result controls activity.phoneValid and the icon
        // shown.
        if (PhoneUtils.isMobileNO(s.toString())) {
            activity.phoneValid = true;
            activity.phoneValidIcon.setImageResource(R.drawable.is_right);
        } else {
            activity.phoneValid = false;
            activity.phoneValidIcon.setImageResource(R.drawable.is_wrong);
        }

    }
}
