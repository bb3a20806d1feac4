/*
 * Shows a modal consent dialog whose text embeds the protocol name and colors three clickable link
 * ranges inside it. newInstance stores showType in the arguments; getLayoutId and initView both
 * act only when showType is 1. Agree dismisses the dialog and then calls the listener, while
 * Disagree calls the listener and leaves the dialog open. The dialog cannot be cancelled, so one
 * of the two buttons must be used to leave it.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserTrustDialog extends BaseDialog implements View.OnClickListener {

    private TextView txtContent;
    private UserTrustListener listener;

    /**
     * showType travels in the arguments Bundle so it survives re-creation of the fragment.
     */
    public static UserTrustDialog newInstance(int showType) {
        UserTrustDialog dialog =new UserTrustDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType",showType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tvAgree).setOnClickListener(this);
        findViewById(R.id.tvDisagree).setOnClickListener(this);
        String protocol = getActivity().getResources().getString(R.string.user_protocol);
        // The length is taken before formatting because the span offsets below count from the end
        // of the protocol name.
        int protocolLength =protocol.length();
        try {
            // If the content resource cannot be formatted, the catch falls back to the bare
            // protocol name followed by user_trust_content_end.
            protocol = String.format(getActivity().getResources().getString(R.string.user_trust_content),protocol);
        } catch (Exception e) {
            protocol+=getActivity().getResources().getString(R.string.user_trust_content_end);
        }
        if (!TextUtils.isEmpty(protocol)) {
            SpannableStringBuilder style=new SpannableStringBuilder(protocol);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color));
            // link ranges are fixed offsets after the protocol name in the formatted text
            int agreement_index = 13 + protocolLength;
            // Ends are exclusive; for example, with protocolLength 4 the ranges are 17–21, 26–32
            // and 33–43.
            int agreement_index_end = 21 + protocolLength;
            style.setSpan(foregroundColorSpan, agreement_index,agreement_index_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int privacy_policy_index = 22 + protocolLength;
            int privacy_policy_index_end = 28 + protocolLength;
            style.setSpan(foregroundColorSpan, privacy_policy_index,privacy_policy_index_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int children_policy_index = 29 + protocolLength;
            int children_policy_index_end = 39 + protocolLength;
            style.setSpan(foregroundColorSpan, children_policy_index,children_policy_index_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Each range also gets its own clickable span, which receives this dialog so it can
            // react to a tap.
            style.setSpan(new UserAgreementSpan(this), agreement_index, agreement_index_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new PrivacyPolicySpan(this), privacy_policy_index, privacy_policy_index_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ChildrenPolicySpan(this), children_policy_index, children_policy_index_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only showType 1 fills tvContent, matching getLayoutId, which returns a layout only
            // for 1.
            int showType = savedInstanceState.getInt("showType");
            if (showType == 1) {
                txtContent = findViewById(R.id.tvContent);
                // A transparent highlight hides the colored flash a TextView shows when a link is
                // tapped.
                txtContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                txtContent.setText(style);
                // LinkMovementMethod is what routes taps to the clickable spans.
                txtContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        // Any showType other than 1 returns 0, meaning no layout resource.
        int showType = getArguments().getInt("showType");
        if (showType == 1) {
            return R.layout.txt_user_trust_dialog;
        }
        return 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAgree:
                // Both buttons do nothing while no listener is set, so the dialog stays open until
                // setListener is called.
                if (listener != null) {
                    // The dialog is dismissed before onAgree runs, so the callback sees it already
                    // closing.
                    dismiss();
                    listener.onAgree();
                }
                break;
            case R.id.tvDisagree:
                if (listener != null) {
                    listener.onRefuse();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog ignores taps outside it and the back key, so it only closes through Agree.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setListener(UserTrustListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons; onRefuse does not dismiss the dialog, so any closing is left
     * to the implementer.
     */
    public interface UserTrustListener{
        void onAgree();
        void onRefuse();
    }
}
