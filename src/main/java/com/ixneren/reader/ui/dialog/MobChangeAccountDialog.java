/*
 * Asks the user what to do when a phone number is already bound to another account. The dialog
 * offers a login action and a cancel action, each reported through ChangeAccountListener. The
 * numeric showType travels in the arguments bundle and is read back in getLayoutId. initView then
 * picks the button labels and message from it.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 手机号被其他账号绑定弹窗
 */
public class MobChangeAccountDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Only 1 and 2 have a branch in initView. Any other value leaves the layout's own texts.
     */
    private int showType;

    private TextView messageView;
    private MobChangeAccountDialog.ChangeAccountListener listener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView yesButton = findViewById(R.id.changeAccount);
        yesButton.setOnClickListener(this);
        TextView noButton = findViewById(R.id.cancel);
        noButton.setOnClickListener(this);
        messageView = findViewById(R.id.llSecDialog);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Type 1 takes its message from a string resource and sets it only when non-empty. Type 2
        // uses a fixed message and a "use this phone to log in" button.
        if (showType == 1){
            noButton.setText("取消");
            yesButton.setText("登录");
            Resources res = getActivity().getResources();
            String Title = res.getString(R.string.tip_wx_change_account);
            if(!TextUtils.isEmpty(Title)){
                messageView.setText(Title);
            }

        }else if (showType == 2){
            noButton.setText("取消");
            yesButton.setText("使用该手机登录");
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setText("这个手机号已被其他账号绑定啦！");
        }

    }

    @Override
    protected int getLayoutId() {
        Bundle bundle = getArguments();
        // Fills showType as a side effect of supplying the layout. The arguments bundle must
        // exist, so the dialog has to come from newInstance, otherwise getInt is called on null.
        showType = bundle.getInt("showType");

        return R.layout.dialog_mob_change_account;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons dismiss the dialog, before the listener's callback when one is set.
        switch (v.getId()){
            case R.id.changeAccount:
                dismiss();
                if (listener != null){
                    listener.onLogin();
                }
                break;
            case R.id.cancel:
                dismiss();
                if (listener != null){
                    listener.onCancel();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Disables both back-key cancel and touch-outside cancel, so the dialog only closes
        // through one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public interface ChangeAccountListener {
        void onLogin();
        void onCancel();
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public MobChangeAccountDialog setChangeAccountListener(MobChangeAccountDialog.ChangeAccountListener listener) {
        this.listener = listener;
        return this;
    }

    public static MobChangeAccountDialog newInstance(int showType) {
        MobChangeAccountDialog dialog = new MobChangeAccountDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);

        dialog.setArguments(bundle);

        return dialog;
    }
}
