package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixneren.reader.util.EventTracker;

/**
 * Base of the app's dialogs: a title-less DialogFragment whose content is getLayoutId(). After the
 * view is made, initView(arguments) binds it; when the dialog starts, applyWindowParams() sizes
 * and places its window (full width, wrap or setDialogHeight height, getGravity(), transparent
 * window background so the layout draws its own card).
 */
public abstract class BaseDialog extends DialogFragment {

    private View rootView;
    private int dialogHeight;

    protected abstract int getLayoutId();

    /** Binds the views; arguments is getArguments(), never null. */
    protected void initView(Bundle arguments) {
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /** The dialog's theme; 0 keeps the default dialog theme. */
    protected int getWindowLayoutId() {
        return 0;
    }

    /** Window animation style; 0 keeps the theme's. */
    protected int getAnimationStyle() {
        return 0;
    }

    /** True keeps the layout at its own width instead of the full screen width. */
    protected boolean useCustomStyle() {
        return false;
    }

    protected boolean isDialogCancelable() {
        return true;
    }

    /** Height of the window in pixels; 0 wraps the content. */
    public void setDialogHeight(int height) {
        dialogHeight = height;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getWindowLayoutId());
        setCancelable(isDialogCancelable());
    }

    /**
     * The dialog hands a setCancelable call on to this fragment too: the fragment sets its own
     * flag on the dialog once the activity is created, which would undo a dialog made not
     * cancellable in a subclass's onCreateDialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void setCancelable(boolean flag) {
                super.setCancelable(flag);
                if (BaseDialog.this.isCancelable() != flag) {
                    BaseDialog.this.setCancelable(flag);
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        initView(arguments != null ? arguments : new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    /** Sizes and places the window; called each time the dialog starts. */
    protected void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(useCustomStyle() ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT,
                dialogHeight > 0 ? dialogHeight : WindowManager.LayoutParams.WRAP_CONTENT);
        if (getAnimationStyle() > 0) {
            window.setWindowAnimations(getAnimationStyle());
        }
        window.setGravity(getGravity());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /** Shows the dialog over the activity (a FragmentActivity); does nothing once it is finishing. */
    public void show(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || isAdded()) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        try {
            manager.beginTransaction().add(this, getClass().getSimpleName()).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // Called while the manager runs another transaction: queue it instead.
            manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /** True from show() until the dialog is dismissed. */
    public boolean isShowing() {
        return isAdded() && !isRemoving();
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /** Records an analytics event of this dialog. */
    public void trackEvent(String eventType, String eventCode, String content) {
        EventTracker.record("dialog_event", getClass().getSimpleName(), eventType, eventCode, content);
    }
}
