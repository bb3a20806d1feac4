package com.ixneren.reader.ui.view.widget.model;

/**
 * Whether an ExpandableTextView shows all of its text or only the first lines.
 */
public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
