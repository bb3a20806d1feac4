/*
 * Centered dialog for several VIP and unlock prompts, chosen by a showType integer that
 * newInstance stores in the arguments together with a 0/1 real-listen flag. getLayoutId maps
 * showType 1 to 9 onto a layout and copies the flag into realListenType. initView then wires the
 * clicks for that type's buttons and, for type 7, fills a description from the ad cache. onClick
 * maps each wired id to onConfirm, onCancel or no callback, and dismisses. Outside touches never
 * close the dialog, and type 2 also cannot be cancelled.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReadVipPermissionDialog extends BaseDialog implements View.OnClickListener {

    private VipListener listener;
    private TextView descTextView;
    /**
     * Holds 1 when newInstance got isRealListen true and 0 otherwise. It is set in getLayoutId and
     * read by initView for type 7.
     */
    private int realListenType;

    public interface VipListener {
        void onConfirm();
        void onCancel();
    }

    public void setListener(VipListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        // Expects the arguments bundle that newInstance sets.
        Bundle arguments = getArguments();
        int showType =  arguments.getInt("showType");
        realListenType =  arguments.getInt("isRealListen");
        if (showType == 1) {
            return R.layout.dialog_read_vip_spend;
        } else if (showType == 2) {
            return R.layout.dialog_read_vip_new_spend;
        } else if (showType == 3) {
            return R.layout.dialog_read_vip_spend_success;
        } else if (showType == 4) {
            return R.layout.dialog_read_vip_v_1;
        } else if (showType == 5) {
            return R.layout.dialog_read_vip_ad;
        } else if (showType == 6) {
            return R.layout.dialog_unlock_readvertising;
        } else if (showType == 7) {
            return R.layout.dialog_unlock_dialog_vip_investor_0;
        } else if (showType == 8 || showType == 9){
            return R.layout.dialog_unlock_dialog_vip_investor_1;
        }
        // Any other showType, such as 0 or 10, yields 0 as the layout id.
        return 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each handled button notifies the listener and then dismisses. v_read_vip_1_cancel is the
        // exception and dismisses without notifying. read_vip_new_spend_confirm_tv is the other
        // exception: it dismisses first.
        switch (v.getId()){
            case R.id.read_lead_btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.v_read_vip_spend_confirm_tv:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.v_read_vip_spend_cancel_login_tv:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.v_unlock_readvertising_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.v_unlock_readvertising_vip_investor_confirm_rl:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.v_read_vip_1_cancel:
                dismiss();
                break;
            case R.id.v_unlock_vip_investor_cancel_tv:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.v_read_vip_spend_confirm_tv_1:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.v_unlock_vip_investor_confirm_tv:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.v_read_vip_spend_success_confirm_tv:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.read_vip_cancel_confirm_bt:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.read_vip_new_spend_confirm_tv:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ReadVipPermissionDialog newInstance(int showType, boolean isRealListen, ReadVipPermissionDialog.VipListener listener) {
        ReadVipPermissionDialog dialog = new ReadVipPermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        // The boolean is stored as int 1 or 0 and read back into realListenType.
        bundle.putInt("isRealListen", isRealListen?1:0);
        dialog.setListener(listener);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The shorter form passes isRealListen false, so type 7 reads the GG-88 entry.
     */
    public static ReadVipPermissionDialog newInstance(int showType, ReadVipPermissionDialog.VipListener listener) {
        return newInstance(showType,false,listener);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final View read_vip_new_spend_confirm_tv;
        // Types 1 and 4 wire the same two ids in their different layouts. Type 5 has no branch
        // here, so no click is wired for it.
        if (savedInstanceState.getInt("showType") == 1) {
            findViewById(R.id.v_read_vip_spend_confirm_tv).setOnClickListener(this);
            findViewById(R.id.read_lead_btn_cancel).setOnClickListener(this);
        } else if (savedInstanceState.getInt("showType") == 2) {
            // setCancelable(false) stops the back key from cancelling. The confirm view is then
            // the only button this code wires for type 2.
            setCancelable(false);
            read_vip_new_spend_confirm_tv = findViewById(R.id.read_vip_new_spend_confirm_tv);
            read_vip_new_spend_confirm_tv.setOnClickListener(this);
        } else if (savedInstanceState.getInt("showType") == 3) {
            // In type 3 the confirm view reports onConfirm and read_vip_cancel_confirm_bt reports
            // onCancel.
            findViewById(R.id.v_read_vip_spend_success_confirm_tv).setOnClickListener(this);
            findViewById(R.id.read_vip_cancel_confirm_bt).setOnClickListener(this);
        } else if (savedInstanceState.getInt("showType") == 4) {
            findViewById(R.id.v_read_vip_spend_confirm_tv).setOnClickListener(this);
            findViewById(R.id.read_lead_btn_cancel).setOnClickListener(this);
        } else if (savedInstanceState.getInt("showType") == 6) {
            findViewById(R.id.v_unlock_readvertising_vip_investor_confirm_rl).setOnClickListener(this);
            findViewById(R.id.v_unlock_readvertising_cancel).setOnClickListener(this);
        } else if (savedInstanceState.getInt("showType") == 7) {
            findViewById(R.id.v_unlock_vip_investor_confirm_tv).setOnClickListener(this);
            findViewById(R.id.v_unlock_vip_investor_cancel_tv).setOnClickListener(this);
            // Type 7 wires three views: confirm, cancel and v_read_vip_1_cancel, which closes
            // without a callback.
            findViewById(R.id.v_read_vip_1_cancel).setOnClickListener(this);
            // The cancel view becomes INVISIBLE, keeping its space, when GlobalApp.getInstance().Y() is
            // true.
            findViewById(R.id.v_unlock_vip_investor_cancel_tv).setVisibility(GlobalApp.getInstance().Y() ? View.INVISIBLE : View.VISIBLE);
            // The description stays empty when the chosen cache entry is missing, e.g.
            // realListenType 1 with no GG-24 entry sets an empty text.
            String desc = "";
            // Relies on getLayoutId having run first; before that realListenType is 0 and the
            // GG-88 entry is used.
            if (realListenType == 1) {
                if (AdConfigHelper.AdCache.get("GG-24")!=null){
                    desc=AdConfigHelper.AdCache.get("GG-24").getPopupdesc();
                }
            } else {
                if (AdConfigHelper.AdCache.get("GG-88")!=null){
                    desc=AdConfigHelper.AdCache.get("GG-88").getPopupdesc();
                }
            }
            descTextView = findViewById(R.id.v_unlock_tv_h_1);
            descTextView.setText(desc);
        } else if (savedInstanceState.getInt("showType") == 8 ) {
            findViewById(R.id.v_read_vip_spend_confirm_tv_1).setOnClickListener(this);
            findViewById(R.id.v_read_vip_spend_cancel_login_tv).setOnClickListener(this);
        }else if (savedInstanceState.getInt("showType") == 9 ) {
            ((TextView)findViewById(R.id.v_read_vip_spend_tv_vip_0)).setText("解锁“音量键翻页”功能");
            findViewById(R.id.v_read_vip_spend_confirm_tv_1).setOnClickListener(this);
            findViewById(R.id.v_read_vip_spend_cancel_login_tv).setOnClickListener(this);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
