/*
 * Caps the name field of AddressManageActivity at 14 characters by writing the pending text and
 * cursor positions into fields of that activity on each edit.
 */
package com.midevan.market.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.midevan.market.utils.ToastUtils;

class AddressNameTextWatcher implements TextWatcher {
    final AddressManageActivity activity;
    private int maxLength;

    AddressNameTextWatcher(AddressManageActivity activity) {
        this.activity = activity;
        maxLength = 14;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The text as it was before the edit is stored on the activity, and afterTextChanged
        // judges the length from it.
        activity.pendingName = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.startPosition = activity.nameEdit.getSelectionStart();
        activity.endPosition = activity.nameEdit.getSelectionEnd();
        // When it is too long, the text from one before the cursor to the selection end is
        // deleted, which is the character just typed when nothing is selected; the text and cursor
        // are then restored.
        if (activity.pendingName.length() > maxLength) {
            s.delete(activity.startPosition - 1, activity.endPosition);
            int tempSelection = activity.startPosition;
            activity.nameEdit.setText(s);
            activity.nameEdit.setSelection(tempSelection);
            ToastUtils.showToast(activity, "输入过长");
        }
    }
}
