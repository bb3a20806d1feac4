package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixneren.reader.R;

import java.util.regex.Pattern;

/**
 * An input that takes only what its pattern allows (the layout's app:regex): an edit whose
 * result the whole pattern does not match is refused and the text stays as it was. Without a
 * pattern it takes everything.
 */
public class RegexEditText extends EditText implements InputFilter {

    private Pattern pattern;

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        String regex = a.getString(R.styleable.RegexEditText_regex);
        a.recycle();
        if (regex != null) {
            pattern = Pattern.compile(regex);
            setFilters(new InputFilter[]{this});
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return pattern.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
    }
}
