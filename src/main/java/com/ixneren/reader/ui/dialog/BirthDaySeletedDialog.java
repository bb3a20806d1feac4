/*
 * Date picker dialog for choosing a birthday. initDate sets year, month and day from a
 * dash-separated date string, or from today when the string is empty. It also caps the picker at
 * the current time and registers BirthDayChangeListener. The confirm button formats the year,
 * month and day fields into a zero-padded year-month-day string for the DateSelectListener.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

public class BirthDaySeletedDialog extends BaseDialog implements View.OnClickListener {
    private DateSelectListener listener;
    private DatePicker datePicker;
    /**
     * month is zero-based, as in Calendar and DatePicker, while dayOfMonth is one-based.
     */
    int year, month, dayOfMonth;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296559:
                dismiss();
                break;
            case 2131298586:
                dismiss();
                String seledtedDate = "";
                // Converts back to a one-based month and pads both month and day to two digits, so
                // year 1995, month 2 and day 7 give "1995-03-07".
                int realMonth = month + 1;
                seledtedDate = year + "-" + (realMonth < 10 ? "0" + realMonth : realMonth + "") + "-" +
                        (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "");
                if (listener != null) {
                    listener.onDateSelected(seledtedDate);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    /**
     * The birthday goes into the arguments under "birth", while the listener is kept only on the
     * instance.
     */
    public static BirthDaySeletedDialog newInstance(String birthday, DateSelectListener listener) {
        BirthDaySeletedDialog dialog = new BirthDaySeletedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("birth", birthday);
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        return dialog;
    }


    private void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    private void initDate(String date) {
        int currentYear, currentMonth, currentDay;
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (TextUtils.isEmpty(date)) {
            year = currentYear;
            // Calendar.MONTH is already zero-based
            month = currentMonth;
            dayOfMonth = currentDay;
        } else {
            // Expects year, month and day separated by dashes, so "1995-03-07" gives year 1995,
            // month 2 and day 7. A string with fewer than three parts, or with non-numeric parts,
            // throws.
            String[] datas = date.split("-");
            year = Integer.parseInt(datas[0]);
            month = Integer.parseInt(datas[1]) - 1;
            dayOfMonth = Integer.parseInt(datas[2]);
        }
        // Dates after the present moment cannot be picked, since a birthday cannot lie in the
        // future.
        datePicker.setMaxDate(System.currentTimeMillis());

        datePicker.init(year, month, dayOfMonth, new BirthDayChangeListener(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        datePicker = findViewById(2131296688);
        findViewById(2131296559).setOnClickListener(this);
        findViewById(2131298586).setOnClickListener(this);
        initDate(savedInstanceState.getString("birth"));
    }

    @Override
    protected int getLayoutId() {
        return 2131493587;
    }


    public interface DateSelectListener {
        void onDateSelected(String date);
    }
}
