package com.ixneren.reader.ui.msgcenter;

/**
 * The feedback tab of the message center: the answers to the user's feedback. It is the message
 * list of its tab (index 1 asks the server for message type 2).
 */
public class FeedBackListFragment extends MessageCenterFragment {
}
