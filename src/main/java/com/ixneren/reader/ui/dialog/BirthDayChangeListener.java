/*
 * Copies every date the user picks in a DatePicker straight into the year, month and dayOfMonth
 * fields of the BirthDaySeletedDialog it was built with.
 */
package com.ixneren.reader.ui.dialog;

import android.widget.DatePicker;

class BirthDayChangeListener implements DatePicker.OnDateChangedListener {
    final BirthDaySeletedDialog dialog;

    BirthDayChangeListener(BirthDaySeletedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dialog.year = year;
        // DatePicker reports monthOfYear zero-based, for example 0 for January, and it is stored
        // unchanged.
        dialog.month = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
    }
}
