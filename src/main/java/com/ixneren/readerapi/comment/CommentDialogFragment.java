/*
 * Dialog fragment that collects comment text and a rating choice, and returns them to its host
 * activity through CommentCallback, which onAttach requires and attachCallback casts to. The
 * initial text and rating position come from the "EDIT" and "POSITION" arguments. The book and
 * topic ids arrive through the constructor and are restored from saved state when the fragment is
 * recreated. The close button reports the trimmed text through onCommentSaved, and the send button
 * reports through onCommentPosted; both then dismiss. Colors follow the day or night mode of
 * ThemeManager.
 */
package com.ixneren.readerapi.comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.view.RatingAdapter;

import java.util.Arrays;

public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final int MAX_LENGTH = 200;

    EditText commentEditText;
    TextView wordCountView;
    private TextView saveButton;
    private TextView postButton;
    private FrameLayout ratingContainer;
    private View backgroundView;
    private RecyclerView ratingList;

    RatingAdapter ratingAdapter;
    //是否保持rating位置，默认false
    boolean keepPosition = false;

    private String initialText;
    /**
     * -1 means no rating is selected. When arguments exist, it is replaced by POSITION, which
     * reads as 0 if that key is missing.
     */
    private int position = -1;
    private CommentCallback callback;

    private String bookId;
    private String topicId;

    /**
     * The framework uses this no-arg constructor when it recreates the fragment, so the ids then
     * come only from the saved state.
     */
    public CommentDialogFragment() {
    }

    public CommentDialogFragment(String bookId, String topicId) {
        this.bookId = bookId;
        this.topicId = topicId;
    }

    private TextWatcher textWatcher = new DialogCommentTextWatcher(this);
    InputMethodManager inputMethodManager;

    @Override
    public void onAttach(Context context) {
        // Checked before super.onAttach, so a host that does not implement CommentCallback fails
        // at attach rather than on the first button click.
        if (!(getActivity() instanceof CommentCallback)) {
            throw new IllegalStateException("DialogFragment 所在的 activity 必须实现 DialogFragmentDataCallback 接口");
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved ids replace the constructor values only after recreation, when savedInstanceState
        // is non-null.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("BOOK_ID");
            topicId = savedInstanceState.getString("TOPIC_ID");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialText = bundle.getString("EDIT");
            position = bundle.getInt("POSITION");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("BOOK_ID", bookId);
        outState.putString("TOPIC_ID", topicId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), 2131755220);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        dialog.setContentView(2131492928);
        // Neither outside touches nor the back key cancel the dialog; key events go to
        // DialogKeyListener instead.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;  //可设置dialog的位置
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dialog.setOnKeyListener(new DialogKeyListener(this));

        LinearLayout panelView = dialog.findViewById(R.id.layoutPanel);

        ratingList = dialog.findViewById(R.id.rvRatingList);
        ratingContainer = dialog.findViewById(R.id.ratingContainer);

        commentEditText = dialog.findViewById(R.id.evInput);
        commentEditText.setHint("请输入评论或者点击评分");

        wordCountView = dialog.findViewById(R.id.tvWordNum);
        saveButton = dialog.findViewById(R.id.ivClose);
        postButton = dialog.findViewById(R.id.tvSend);
        backgroundView = dialog.findViewById(2131296727);

        wordCountView.setText("0/" + MAX_LENGTH);

        // The callback is set before the click listeners are attached, because onClick uses it.
        attachCallback();

        focusEditText();

        commentEditText.addTextChangedListener(textWatcher);

        saveButton.setOnClickListener(this);
        postButton.setOnClickListener(this);

        if (!ThemeManager.getInstance().isDayMode()) {
            backgroundView.setBackgroundColor(Color.parseColor("#ff18191a"));
            panelView.setBackgroundResource(2131230930);
            ratingContainer.setBackgroundResource(2131230930);
            commentEditText.setHintTextColor(getResources().getColor(2131100069));
            saveButton.setTextColor(getResources().getColor(2131100069));
            postButton.setTextColor(getResources().getColor(2131100053));
        } else {
            backgroundView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
            panelView.setBackgroundResource(2131230929);
            ratingContainer.setBackgroundResource(2131230929);
            commentEditText.setHintTextColor(Color.parseColor("#909599"));
            saveButton.setTextColor(getResources().getColor(2131099955));
            postButton.setTextColor(getResources().getColor(2131100306));
        }

        String[] ratingLabels = getResources().getStringArray(2130903044);

        ratingList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        ratingAdapter = new RatingAdapter(getActivity(), topicId, bookId);
        ratingAdapter.setData(Arrays.asList(ratingLabels));
        ratingList.setAdapter(ratingAdapter);

        ratingAdapter.setItemListener(new DialogRatingListener(this));
        if (!TextUtils.isEmpty(initialText)) {
            // Set after the watcher is attached, so the watcher also receives the initial text.
            commentEditText.setText(initialText);
        }

        // -1 is passed through when nothing was chosen.
        ratingAdapter.setClickPosition(position, true);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
//去除弹出时的默认背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
//宽度为屏幕宽度的90%
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a screen 1080 px wide gives a dialog 972 px wide.
            int width = (int) (dm.widthPixels * 0.9);
            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // position changes only when keepPosition is set; otherwise the value from the
                // arguments is reported unchanged.
                if (keepPosition) {
                    position = ratingAdapter.getLastPosition();
                }
                String text = commentEditText.getText().toString().trim();
                callback.onCommentSaved(text, position);
                dismiss();
                break;
            case R.id.tvSend:
                // Sending is refused only when the text is blank and no rating is selected, so a
                // rating alone can be posted. Unlike the saved text, the posted text is not
                // trimmed.
                if (TextUtils.isEmpty(commentEditText.getText().toString().trim()) && ratingAdapter.getLastPosition() < 0) {
                    ToastUtil.showToast(2131689677);
                } else {
                    if (keepPosition) {
                        position = ratingAdapter.getLastPosition();
                    }
                    callback.onCommentPosted(commentEditText.getText().toString(), position);
                    dismiss();
                }
                break;
        }
    }

    private void attachCallback() {
        callback = (CommentCallback) getActivity();
    }

    private void focusEditText() {
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.requestFocus();
        commentEditText.getViewTreeObserver().addOnGlobalLayoutListener(new FocusLayoutListener(this));
    }

    /**
     * The second argument, named rating, receives the adapter position or -1, not a score.
     */
    public interface CommentCallback {
        void onCommentSaved(String comment, int rating);

        void onCommentPosted(String comment, int rating);
    }
}
