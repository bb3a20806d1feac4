package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.search.SearchActivity;

/**
 * The search box of a title bar: an input field whose typing and keyboard search action go to
 * the input listener. Made not editable it only shows its text.
 */
public class TitleInputView extends LinearLayout {

    /** Typing in the box, and the keyboard's search action. */
    public interface OnInputListener {
        void EditTextChanged(TextView textView, String content, int start, int before, int count);

        void EditorAction(TextView textView);
    }

    private final EditText input;
    private OnInputListener inputListener;
    /** The page the box is on, for the search statistics. */
    private String mFrom;

    public TitleInputView(Context context, boolean editable) {
        super(context);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("搜索书名或作者");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setEnabled(editable);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputListener != null) {
                    inputListener.EditTextChanged(input, s.toString(), start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && inputListener != null) {
                    inputListener.EditorAction(v);
                    return true;
                }
                return false;
            }
        });
    }

    public void setmFrom(String from) {
        this.mFrom = from;
    }

    /**
     * Shows the hot word as the box's hint (the plain hint when there is none); with searchOnClick a
     * tap on the box opens the search page for the box's page.
     */
    public void setHotWord(String hotWord, boolean searchOnClick) {
        input.setHint(TextUtils.isEmpty(hotWord) ? "搜索书名或作者" : hotWord);
        input.setClickable(!searchOnClick);
        setOnClickListener(!searchOnClick ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(SearchActivity.createIntent(getContext(), mFrom));
            }
        });
    }

    public String getText() {
        return input.getText().toString().trim();
    }

    /** Whether a search can be started from the box now. */
    public void setSearchEnabled(boolean enabled) {
        input.setImeOptions(enabled ? EditorInfo.IME_ACTION_SEARCH : EditorInfo.IME_ACTION_NONE);
    }

    public void setInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }
}
