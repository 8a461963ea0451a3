/*
 * Date picker dialog whose calendar stops at today, with a myShow alias for show.
 */
package com.garsavex.gps.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker that can't pick a day after today.
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        // The cap is fixed when the dialog is built, so a dialog left open past midnight still
        // stops at the earlier day.
        getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    public void myShow() {
        show();
    }
}
