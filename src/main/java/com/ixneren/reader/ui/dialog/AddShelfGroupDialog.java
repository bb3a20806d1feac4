/*
 * Centered dialog that creates a new bookshelf group from a typed name. The confirm click rejects
 * blank names and names the database service already has. Otherwise it builds a ShelfBookGroup
 * with a fresh random UUID and the current time, saves it as JSON, and gives the id and name to
 * the DialogResultCallback before dismissing. A clear button empties the field, a cancel button
 * dismisses, and the callback is dropped in onDestroy.
 */
package com.ixneren.reader.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.UUID;

public class AddShelfGroupDialog extends BaseDialog implements View.OnClickListener {
    private EditText nameInput;
    private DialogResultCallback listener;
    InputMethodManager inputMethodManager;
    TextView confirmButton;

    /**
     * Sizes the window to 90% of the screen width taken from NetworkUtils.getScreenSize().first
     * and keeps its current height, so a screen 1080 pixels wide gives 972. The transparent
     * background lets the layout's own background show.
     */
    @Override
    protected void applyWindowParams() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setLayout((int) (NetworkUtils.getScreenSize().first * 0.90), params.height);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int animation = getAnimationStyle();
            // A style of zero or less means there is no custom animation, so the window keeps its
            // default animation.
            if (animation > 0) {
                window.setWindowAnimations(animation);
            }
            window.setGravity(getGravity());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296976:
                nameInput.setText("");
                break;
            case 2131299566:
                dismiss();
                break;
            case 2131299569:
                String name = nameInput.getText().toString();
                // trim() makes a whitespace-only name such as "   " count as empty. The untrimmed
                // text is what gets checked for duplicates and saved.
                if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(2131690275);
                    // Each early return records the click itself, because these returns skip the
                    // shared tracking call at the end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                LogUtils.debug(this, "uuid is " + UUID.randomUUID().toString());
                try {
                    // The duplicate check and the save are separate calls to the database service,
                    // and either one can throw RemoteException.
                    if (GlobalApp.getDbService().hasGroupNamed(name)) {
                        ToastUtil.showToast(2131690276);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The listener receives the same UUID string that is stored as the group id.
                    ShelfBookGroup group = new ShelfBookGroup();
                    String uuid = UUID.randomUUID().toString();
                    group.setGroupId(uuid);
                    group.setGroupName(name);
                    group.setGroupCreateTime(System.currentTimeMillis());
                    GlobalApp.getDbService().saveGroup(JsonConverter.toJson(group));
                    // The listener is told only after the save call returns without throwing.
                    if (listener != null) {
                        listener.onGroupPicked(uuid, name);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // The save failed, so the dialog stays open and the name can be submitted
                    // again.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clearing the listener keeps a destroyed dialog from holding the caller or calling it later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    private void setListener(DialogResultCallback listener) {
        this.listener = listener;
    }

    /**
     * The listener lives only in this instance's field and is not put in an arguments bundle.
     */
    public static AddShelfGroupDialog newInstance(DialogResultCallback listener) {
        AddShelfGroupDialog dialog = new AddShelfGroupDialog();
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(2131299566).setOnClickListener(this);
        findViewById(2131296976).setOnClickListener(this);
        confirmButton = findViewById(2131299569);
        // The confirm button starts in grey #C4C4C4, whatever the input holds.
        confirmButton.setTextColor(Color.parseColor("#C4C4C4"));
        confirmButton.setOnClickListener(this);
        nameInput = findViewById(2131299568);
        focusInput(nameInput);
        nameInput.addTextChangedListener(new GroupNameWatcher(this));

    }

    /**
     * Makes the input focusable and focused, then registers SoftInputShower to be called on the
     * view tree's global layout passes.
     */
    private void focusInput(EditText input){
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        input.getViewTreeObserver().addOnGlobalLayoutListener(new SoftInputShower(this,input));
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return 2131493718;
    }
}
