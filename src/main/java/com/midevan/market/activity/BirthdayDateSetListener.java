/*
 * Turns the date picked in a DatePickerDialog into a year-month-day string with no leading zeros,
 * stores it as the activity's birthday and shows it in birthdayText.
 */
package com.midevan.market.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final UserInfoActivity activity;

    BirthdayDateSetListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at zero, so January is month 0 and gives "1990-1-5".
        activity.birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
        activity.birthdayText.setText(activity.birthday);

    }
}
