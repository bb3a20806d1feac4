/*
 * Shows and updates a dialog that tracks one book's download. `initView` reads the book from the
 * bundle it is given, binds the views, and registers a main-thread `ProgressHandler` with
 * `MessageCenter`. It then starts the download. The handler drops messages whose book id differs
 * from this dialog's book and turns the rest into progress or error displays. `hasError` links the
 * two looks: the error view sets it, and the next progress update restores the normal look and
 * clears it. `onDestroyView` unregisters the handler.
 */
package com.ixneren.reader.book;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.lang.ref.SoftReference;

public class DownloadBookDialog extends BaseDialog {

    private static final String BOOK_KEY = "book";

    private TextView actionView;
    private TextView percentView;
    private TextView statusView;
    private ProgressBar progressBar;
    /**
     * Set in `initView` from the bundle; the handler compares every message's book id against it.
     */
    ShelfBook book;
    /**
     * True while the error look is shown; tells `updateProgress` to redraw the normal look before
     * showing a percentage.
     */
    boolean hasError;

    private ProgressHandler uiHandler;

    /**
     * Static, and holds the dialog only through a `SoftReference`. A cleared reference makes it
     * ignore messages.
     */
    private static class ProgressHandler extends Handler {
        private SoftReference<DownloadBookDialog> dialogRef;

        public ProgressHandler(DownloadBookDialog dialog) {
            super(Looper.getMainLooper());
            dialogRef = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadBookDialog dialog = dialogRef == null ? null : dialogRef.get();
            // Messages are skipped once the dialog or its activity is gone or the activity is
            // finishing, so no views are touched then.
            if (dialog != null && dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
                try {
                    // 516: progress changed, 517: download finished, 521: download failed
                    switch (msg.what) {
                        // `msg.obj` is the book id string for codes 516 and 517.
                        case 516:
                            //更新同步状态
                            if (dialog.book.getBookId().equals(msg.obj)) {
                                DownloadState model = FrameActivity.fetchDownloadState(dialog.book.getBookId());
                                if (model != null) {
                                    // Multiplies before dividing so integer division keeps the
                                    // percentage; process 37 of max 50 gives 3700 / 50 = 74. A max
                                    // of 0 throws `ArithmeticException`, which the catch below
                                    // absorbs.
                                    int progress = model.getProcess() * 100 / model.getMax();
                                    dialog.updateProgress(progress);
                                }
                            }
                            break;
                        case 517:
                            //更新同步状态
                            if (dialog.book.getBookId().equals(msg.obj)) {
                                dialog.updateProgress(100);
                            }
                            break;
                        case 521:
                            // For 521, `msg.obj` is a `String` array whose first element is the
                            // book id; any other type throws and is caught below.
                            String[] objs = (String[]) msg.obj;
                            String bookId = objs[0];
                            if (dialog.book.getBookId().equals(bookId)) {
                                dialog.showErrorState();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * When the user is not logged in, no sync starts and the dialog switches straight to the error
     * look.
     */
    final void startDownload() {
        if (NetworkUtils.isLoggedIn()) {
            DownloadLauncher.startSync(book);
        } else {
            showErrorState();
        }
    }

    /**
     * Switches the dialog to the failed look with a retry action; `hasError` lets the next
     * progress update undo these changes.
     */
    private void showErrorState() {
        statusView.setText(R.string.download);
        statusView.setTextColor(getActivity().getResources().getColor(R.color.white));
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_sync_failed);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        statusView.setCompoundDrawables(drawable, null, null, null);
        actionView.setText(R.string.retry);
        progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.common_progress_failed));
        percentView.setTextColor(getActivity().getResources().getColor(R.color.white));
        hasError = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops new messages from arriving; clearing the queue then drops any
        // already posted.
        if(uiHandler != null) {
            MessageCenter.unregister(uiHandler);
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * At 100 the finished look is drawn; below 100 the normal look is redrawn only when coming
     * from the error state. In every case the error flag is cleared and the text and bar show the
     * value, so 74 becomes "74%".
     */
    @SuppressLint("SetTextI18n")
    private void updateProgress(int progress) {
        if (getActivity() == null) {
            return;
        }
        if (progress == 100) {
            statusView.setText(R.string.download_complete);
            statusView.setTextColor(getActivity().getResources().getColor(R.color.color_red));
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_cancel_share);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusView.setCompoundDrawables(drawable, null, null, null);
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.common_progress_finished));
            percentView.setText(progress + "%");
            percentView.setTextColor(getActivity().getResources().getColor(R.color.color_red));
        } else {
            if (hasError) {
                statusView.setText(R.string.downloading);
                statusView.setTextColor(getActivity().getResources().getColor(R.color.color_red));
                statusView.setCompoundDrawables(null, null, null, null);
                actionView.setText(R.string.cancel);
                progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.common_progress_normal));
                percentView.setTextColor(getActivity().getResources().getColor(R.color.color_red));
            }
        }
        hasError = false;

        percentView.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    /**
     * The book goes into the fragment arguments as a `Serializable` under `BOOK_KEY`.
     */
    public static DownloadBookDialog newInstance(ShelfBook book) {
        DownloadBookDialog dialog = new DownloadBookDialog();
        Bundle args = new Bundle();
        args.putSerializable(BOOK_KEY, book);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing book or one with an empty id dismisses the dialog before any view is bound or
        // any handler registered.
        book = (ShelfBook) savedInstanceState.getSerializable(BOOK_KEY);
        if (book == null || TextUtils.isEmpty(book.getBookId())) {
            dismiss();
            return;
        }

        statusView = (TextView) findViewById(R.id.tv_sync_status);
        statusView.setCompoundDrawables(null, null, null, null);
        statusView.setText(R.string.downloading);

        percentView = (TextView) findViewById(R.id.tv_sync_progress);
        percentView.setText("0%");

        progressBar = (ProgressBar) findViewById(R.id.pb_sync_progress);
        // The bar's max of 100 matches the percentages `updateProgress` passes in.
        progressBar.setMax(100);

        actionView = (TextView) findViewById(R.id.tv_sync_action);
        actionView.setOnClickListener(new ActionClickListener(this));

        // The handler is registered before `startDownload`, so messages sent once the sync begins
        // can reach it.
        uiHandler = new ProgressHandler(this);
        MessageCenter.register(uiHandler);
        startDownload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sync_status;
    }
}
