package com.ixneren.reader.ui.dialog;

import android.widget.DatePicker;

class BirthDayChangeListener implements DatePicker.OnDateChangedListener {
    final BirthDaySeletedDialog dialog;

    BirthDayChangeListener(BirthDaySeletedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
        dialog.year = i;
        dialog.month = i1;
        dialog.dayOfMonth = i2;
    }
}
