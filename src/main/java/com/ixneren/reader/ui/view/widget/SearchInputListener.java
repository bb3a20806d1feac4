package com.ixneren.reader.ui.view.widget;

/** A search box's listener: the text was submitted, or the text changed. */
public interface SearchInputListener {
    void onSearch(String text);

    void onTextChanged(String text);
}
