/*
 * Centered dialog for renaming a group. It pre-fills an input with the current name, focuses it,
 * and returns the typed text through GroupNameListener when the user confirms. newInstance stores
 * the listener and the initial name. initView wires the cancel, clear and confirm buttons and
 * attaches EditGroupNameTextWatcher and EditGroupNameLayoutListener, each given this dialog.
 * onDestroy clears the listener.
 */
package com.ixneren.reader.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 编辑组名
 */

public class EditGroupNameDialog extends BaseDialog implements View.OnClickListener {
    TextView confirmButton;
    private TextView titleView;
    InputMethodManager inputMethodManager;
    /**
     * Initial text for the input; null or empty gives an empty field.
     */
    private String groupName;
    private GroupNameListener listener;
    private EditText inputEdit;

    public static EditGroupNameDialog newInstance(GroupNameListener listener, String groupName) {
        EditGroupNameDialog dialog = new EditGroupNameDialog();
        dialog.setListener(listener);
        dialog.setGroupName(groupName);
        return dialog;
    }

    private void setListener(GroupNameListener listener) {
        this.listener = listener;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_groupname_layout;
    }

    @Override
    protected void applyWindowParams() {
        //调整宽度
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            // Width is 90% of the screen width, e.g. 720 px gives 648; the height stays as it is.
            window.setLayout((int) (((int) NetworkUtils.getScreenSize().first) * 0.9), window.getAttributes().height);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final int animations = getAnimationStyle();
            if (animations > 0) {
                window.setWindowAnimations(animations);
            }
            window.setGravity(getGravity());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        titleView = findViewById(R.id.dialog_title);
        titleView.setText("编辑组名");

        confirmButton = findViewById(R.id.btn_sure);
        confirmButton.setOnClickListener(this);

        inputEdit = findViewById(R.id.edit_group_name_text_input);
        focusEditText(inputEdit);
        inputEdit.setText(TextUtils.isEmpty(groupName) ? "" : groupName);
        // Cursor goes after the pre-filled text, e.g. position 4 for a four-character name.
        inputEdit.setSelection(inputEdit.length());
        // Sets only the initial state, and later edits go through EditGroupNameTextWatcher. An
        // empty name leaves confirm unclickable and grey #C4C4C4; otherwise it uses
        // theme_txt_color.
        confirmButton.setClickable(inputEdit.length() > 0);
        confirmButton.setTextColor(inputEdit.length() > 0 ? getActivity().getResources().getColor(R.color.theme_txt_color) : Color.parseColor("#C4C4C4"));
        // The watcher is added after setText, so the pre-fill does not reach it.
        inputEdit.addTextChangedListener(new EditGroupNameTextWatcher(this));
    }

    private void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Registered on the view tree, so it is called on global layout passes with this dialog
        // and the input.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new EditGroupNameLayoutListener(this, editText));
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_delete:
                // Clearing the field goes through the text watcher like any other edit.
                inputEdit.setText("");
                break;
            case R.id.btn_sure:
                // Text is sent as typed, without trimming.
                String inputText = inputEdit.getText().toString();
                // The result is delivered before dismiss().
                listener.onResult(inputText);
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public interface GroupNameListener {
        void onResult(String groupName);
    }
}
