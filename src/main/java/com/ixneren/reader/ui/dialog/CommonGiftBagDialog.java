/*
 * Centered gift bag dialog that shows a text with a number of days, a close image and a receive
 * button. newInstance stores the days and the gift id in a bundle. initView reads them, formats
 * the days into a string resource, and keeps the id so that the receive click can pass it, along
 * with this dialog, to the GiftListener.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonGiftBagDialog extends BaseDialog implements View.OnClickListener {

    private GiftListener listener;
    /**
     * -1 means no id has been read, and it is also the fallback when the bundle has no "id".
     */
    private long giftId = -1;

    public static CommonGiftBagDialog newInstance(int duration, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("days", duration);
        bundle.putLong("id", id);
        CommonGiftBagDialog dialog = new CommonGiftBagDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return 2131493097;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == 2131297151) {
            dismiss();
            // Closing records a fixed action log with an empty book id.
            ActionLogger.getInstance().log("","2528", "1-3");
        }else if (v.getId() == 2131296513){
            // The listener is called before dismiss(), so it gets this dialog before the dialog is
            // dismissed.
            if (listener != null){
                listener.onReceive(this,giftId);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Button button = findViewById(2131296513);
        ImageView imageButton = findViewById(2131297151);
        button.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        TextView textView = findViewById(2131298868);
        // A missing "days" value falls back to 0, so the text is formatted with zero days.
        int days = savedInstanceState.getInt("days",0);
        giftId = savedInstanceState.getLong("id",-1);
        textView.setText(GlobalApp.getInstance().getString(2131689693,days));
    }


    /**
     * Has to be called separately after newInstance, since the factory takes no listener.
     */
    public void setListener(GiftListener listener) {
        this.listener = listener;
    }

    public interface GiftListener{
        void onReceive(CommonGiftBagDialog dialog, long id);
    }
}
