package com.ixneren.reader.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties a button's state to inputs: with(activity).addInput(a).addInput(b).setButton(button)
 * .build() keeps the button enabled only while every input holds text (blanks do not count).
 */
public class ViewStateHelper implements TextWatcher {

    private final List<EditText> inputs = new ArrayList<>();
    private View button;

    private ViewStateHelper() {
    }

    public static ViewStateHelper with(Activity activity) {
        return new ViewStateHelper();
    }

    public ViewStateHelper addInput(EditText input) {
        inputs.add(input);
        return this;
    }

    public ViewStateHelper setButton(View button) {
        this.button = button;
        return this;
    }

    /** Watches the inputs and sets the button's state now. */
    public ViewStateHelper build() {
        for (EditText input : inputs) {
            input.addTextChangedListener(this);
        }
        afterTextChanged(null);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = true;
        for (EditText input : inputs) {
            filled &= !TextUtils.isEmpty(input.getText().toString().trim());
        }
        button.setEnabled(filled);
    }
}
