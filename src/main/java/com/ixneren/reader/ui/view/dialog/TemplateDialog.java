package com.ixneren.reader.ui.view.dialog;

/**
 * An operation popup shown on a page (see TemplateDialogHelper). The shelf only keeps a reference
 * to the one it shows; nothing in the app builds one, because no template source exists.
 */
public class TemplateDialog {
}
