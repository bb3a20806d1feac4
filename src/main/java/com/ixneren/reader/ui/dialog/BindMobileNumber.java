/*
 * Centered dialog about binding a mobile number, with a close button and an action button. The
 * factories store the book id and the last page in the arguments, and one of them also stores the
 * referrer type and position. initView copies these values into fields, and the action button logs
 * them through ActionLogger and ClickEventLogger before dismissing.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.util.helper.ClickEventLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindMobileNumber extends BaseDialog implements View.OnClickListener {
    /**
     * Starts empty but is replaced in initView by the argument, which is null if none was stored.
     */
    private String bookId = "";
    private String referrerType;
    private String referrerPosition;
    private String lastPage;

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    public static BindMobileNumber newInstance(String id,String lastPage){
        BindMobileNumber dialog = new BindMobileNumber();
        Bundle bundle = new Bundle();
        bundle.putString("bookId",id);
        bundle.putString("lastPage",lastPage);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return 2131493095;
    }

    /**
     * Unlike newInstance, this factory also stores the referrer type and position under the keys
     * pft and pfp. Without them, those fields read back as null in initView.
     */
    public static BindMobileNumber newInstanceWithSource(String id, String type, String position,String lastPage) {
        BindMobileNumber dialog = new BindMobileNumber();
        Bundle bundle = new Bundle();
        bundle.putString("bookId", id);
        bundle.putString("pft", type);
        bundle.putString("pfp", position);
        bundle.putString("lastPage",lastPage);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(2131296497).setOnClickListener(this);
        findViewById(2131296496).setOnClickListener(this);
        Bundle bundle = getArguments();
        bookId = bundle.getString("bookId");
        referrerType = bundle.getString("pft");
        referrerPosition = bundle.getString("pfp");
        lastPage = bundle.getString("lastPage");
    }

    /**
     * The style is set in the constructor so that it is in place before the dialog is created.
     */
    public BindMobileNumber(){
        super();
        setStyle(2131755576,0);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case 2131296497:
                dismiss();
                break;
            case 2131296496:
                // The action button records a fixed event with the book id, then the click log
                // with the page and referrer values, and then closes.
                ActionLogger.getInstance().log(bookId,"2004","4-121");
                ClickEventLogger.log(getActivity(),lastPage,referrerType,referrerPosition);
                dismiss();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
